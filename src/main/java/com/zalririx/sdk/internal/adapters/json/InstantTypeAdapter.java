/*
 * Stores Instant in JSON as a number of epoch milliseconds. deserialize reads the element as a
 * long, and serialize writes toEpochMilli. JSON null and a null src both map to null.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Instant;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 时间序列化反序列化适配器，将JSON字符串反序列成时间对象，将时间对象转换为JSON格式字符串
 */
public class InstantTypeAdapter implements JsonDeserializer<Instant>, JsonSerializer<Instant> {

  /**
   * 将JsonElement转换为Instant类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的Instant类型对象
   */
  @Override
  public Instant deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // getAsLong also parses numeric strings such as "1500", and it truncates a fractional number
    // such as 1500.9 to 1500, that is 1.5 seconds after the epoch.
    return Instant.ofEpochMilli(json.getAsLong());
  }

  /**
   * 将Instant类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的Instant类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的Instant类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final Instant src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    if (src == null) { //Instant是null的数据元素
      return context.serialize(null);
    }
    // Example: an Instant one second after the epoch is written as the number 1000.
    return context.serialize(src.toEpochMilli());
  }
}
