/*
 * Stores Money in JSON as a bare integer amount, read with getAsInt and written from getAmount.
 * JSON null and a null src both map to null.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Money;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 货币序列化反序列化适配器，将JSON字符串反序列成货币对象，将货币对象转换为JSON格式字符串
 */
public class MoneyTypeAdapter implements JsonDeserializer<Money>, JsonSerializer<Money> {

  /**
   * 将JsonElement转换为Money类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的Money类型对象
   */
  @Override
  public Money deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // getAsInt truncates a fractional value such as 12.9 to 12, and it wraps a number beyond int
    // range instead of rejecting it.
    int amount = json.getAsInt();
    return new Money(amount);
  }

  /**
   * 将Money类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的Money类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的Money类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final Money src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    if (src == null) { //Money是null的数据元素
      return context.serialize(null);
    }
    // Only the amount is written, so any other state Money may hold does not survive a round trip
    // through this adapter.
    return context.serialize(src.getAmount());
  }
}
