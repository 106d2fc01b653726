package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Duration;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**持续时间序列化反序列化适配器
 * 将JSON字符串反序列成持续时间对象
 * 将持续时间对象转换为JSON格式字符串
 */
public class DurationTypeAdapter implements JsonDeserializer<Duration>, JsonSerializer<Duration> {

 /**将带有时间信息的JSON字符串转换成持续时间对象
  *
  * @param json 要转换的JsonElement对象
  * @param typeOfT 类型信息
  * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
  * @return 包含由指定的JSON文本构成的持续时间对象
  */
  @Override
  public Duration deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // The number counts milliseconds. For example, 90000 becomes a 90-second duration.
    return Duration.ofMillis(json.getAsLong());
  }

  /**
   * 将持续时间转换为JSON格式字符串
   *
   * @param src 需要转换的Duration类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的Duration类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final Duration src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // A null duration is still written through the context rather than skipped.
    if (src == null) { //Duration是null的数据元素
      return context.serialize(null);
    }
    // Mirrors deserialize, so the value is written as whole milliseconds.
    return context.serialize(src.toMillis());
  }
}
