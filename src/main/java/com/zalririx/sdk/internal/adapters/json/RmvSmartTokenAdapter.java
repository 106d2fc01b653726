/*
 * Maps RmvSmartToken to and from a bare JSON string. deserialize wraps the element's text with
 * RmvSmartToken.create, and serialize writes src.value() through the context, so a token
 * round-trips as its raw value.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.services.authentication.RmvSmartToken;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * RmvSmartToken对象的序列化反序列化适配器
 * 将JSON字符串反序列成RmvSmartToken对象，将RmvSmartToken对象转换为JSON格式字符串
 */
public class RmvSmartTokenAdapter implements
    JsonDeserializer<RmvSmartToken>, JsonSerializer<RmvSmartToken> {

  /**
   * 将JsonElement转换为RmvSmartToken类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的RmvSmartToken类型对象
   */
  @Override
  public RmvSmartToken deserialize(final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // getAsString accepts a string, a number or a boolean as text, and a one-element array as its
    // element; objects and longer arrays throw.
    return RmvSmartToken.create(json.getAsString());
  }

  /**
   * 将RmvSmartToken类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的RmvSmartToken类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的RmvSmartToken类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final RmvSmartToken src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // The token is written unwrapped as a JSON primitive through the context.
    return context.serialize(src.value());
  }
}
