/*
 * Maps CommunityId to and from a bare JSON string. deserialize wraps the element's text with
 * CommunityId.create, and serialize writes src.value() through the context.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.services.tracking.domain.CommunityId;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * CommunityId序列化反序列化适配器，将JSON字符串反序列成CommunityId对象，将CommunityId对象转换为JSON格式字符串
 */
public class CommunityIdAdapter implements JsonDeserializer<CommunityId>, JsonSerializer<CommunityId> {

  /**
   * 将JsonElement转换为CommunityId类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的CommunityId类型对象
   */
  @Override
  public CommunityId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // getAsString also turns a number or boolean into its text, and a one-element array yields
    // that element's text; objects and longer arrays throw.
    return CommunityId.create(json.getAsString());
  }

  /**
   * 将CommunityId类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的CommunityId类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的CommunityId类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(CommunityId src, Type typeOfSrc, JsonSerializationContext context) {
    // The context serializes the unwrapped value, so the output is a plain JSON primitive with no
    // object wrapper around it.
    return context.serialize(src.value());
  }
}
