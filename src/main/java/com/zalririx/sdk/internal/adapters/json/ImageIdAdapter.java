package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.ImageId;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * ImageId序列化反序列化适配器，将JSON字符串反序列成ImageId对象，将ImageId对象转换为JSON格式字符串
 */
public class ImageIdAdapter implements JsonDeserializer<ImageId>, JsonSerializer<ImageId> {

  /**
   * 将JsonElement转换为ImageId类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的ImageId类型对象
   */
  @Override
  public ImageId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // No null-element check comes before this. ImageId.create gets whatever value is read.
    return ImageId.create(json.getAsString());
  }

  /**
   * 将ImageId类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的ImageId类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的ImageId类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(ImageId src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes only the wrapped value, not an object around it. src must not be null.
    return context.serialize(src.value());
  }
}
