/*
 * Maps PaymentProfileId to and from a bare JSON string. deserialize wraps the element's text with
 * PaymentProfileId.create, and serialize writes src.value() through the context.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class PaymentProfileIdAdapter implements JsonDeserializer<PaymentProfileId>, JsonSerializer<PaymentProfileId> {

  /**
   * 将JsonElement转换为PaymentProfileId类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的PaymentProfileId类型对象
   */
  @Override
  public PaymentProfileId deserialize(final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // getAsString also turns a number or boolean into its text, and a one-element array into its
    // element's text; objects and longer arrays throw.
    return PaymentProfileId.create(json.getAsString());
  }

  /**
   * 将PaymentProfileId类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的PaymentProfileId类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的PaymentProfileId类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final PaymentProfileId src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // Only the wrapped value is written, so the JSON carries a plain primitive with no object
    // wrapper.
    return context.serialize(src.value());
  }
}
