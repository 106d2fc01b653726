/*
 * Deserializes a ClockSource with a new default Gson, bypassing registered adapters. JSON null
 * gives null, and a null parse result is replaced by ClockSource.UNKNOWN.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.internal.domains.ClockSource;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * ClockSource反序列化适配器，将JSON字符串反序列成ClockSource时间源对象
 */
public class ClockSourceTypeAdapter implements JsonDeserializer<ClockSource> {

  /**
   * 将JsonElement转换为ClockSource类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的ClockSource类型对象
   */
  @Override
  public ClockSource deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // Using context for ClockSource would re-enter this deserializer, so a fresh Gson does the
    // reflective parse instead.
    ClockSource systemInfoResponse = new Gson().fromJson(json, ClockSource.class);
    return systemInfoResponse != null ? systemInfoResponse : ClockSource.UNKNOWN;
  }
}
