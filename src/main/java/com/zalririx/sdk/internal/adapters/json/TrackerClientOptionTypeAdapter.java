/*
 * Represents a TrackerClientOption in JSON as a string. deserialize reads the element as a String
 * and resolves it through TrackerClientOptionFactory.INSTANCE.fromString, while serialize writes
 * the option's toString output. A value only round-trips when those two agree.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption;
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOptionFactory;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 跟踪客户端可选参数的序列化反序列化适配器，将JSON字符串反序列成跟踪客户端可选参数的对象
 * 将跟踪客户端可选参数的对象转换为JSON格式字符串
 */
public class TrackerClientOptionTypeAdapter implements
    JsonSerializer<TrackerClientOption>, JsonDeserializer<TrackerClientOption> {

  /**
   * 将JsonElement转换为TrackerClientOption类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的TrackerClientOption类型对象
   */
  @Override
  public TrackerClientOption deserialize(
      final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // JSON null returns null before the factory is asked to resolve anything.
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // The default Gson String reading returns a string's text and also gives numbers and booleans
    // as text; an object or array throws.
    final String stringValue = new Gson().fromJson(json,
        String.class);
    // Whatever fromString returns, including for an unrecognized string, is passed back to the
    // caller unchanged.
    TrackerClientOption retVal = TrackerClientOptionFactory.INSTANCE.fromString(
        stringValue);
    return retVal;
  }

  /**
   * 将TrackerClientOption类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的TrackerClientOption类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的TrackerClientOption类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(
      final TrackerClientOption src,
      final Type typeOfSrc,
      final JsonSerializationContext context) {
    // Depends on toString producing the same text that fromString accepts when the option is read
    // back.
    return context.serialize(src.toString());
  }
}
