/*
 * Converts a list of PaymentMethodId to and from a JSON array. Each element is delegated to the
 * context, so the registered PaymentMethodId adapter handles single values. A null list serializes
 * to an empty array rather than JSON null, and deserialize builds a new ArrayList in array order.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * PaymentMethodIdList序列化反序列化适配器，将JSON字符串反序列成PaymentMethodIdList对象，将PaymentMethodIdList对象转换为JSON格式字符串
 */
public class PaymentMethodIdListAdapter implements
    JsonDeserializer<List<PaymentMethodId>>, JsonSerializer<List<PaymentMethodId>> {

  /**
   * 将JsonElement转换为PaymentMethodId的List对象（返回的数据通常是包含多个PaymentMethodId的JSON字符串）
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的PaymentMethodId的List类型对象
   */
  @Override
  public List<PaymentMethodId> deserialize(final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // A new mutable list is created on each call and is returned even when nothing is added to it.
    final List<PaymentMethodId> paymentMethodIdList = new ArrayList<>();
    //json为null，或者json数组为null时返回空列表
    if (json == null || json.getAsJsonArray() == null) {
      // Returned for a Java null json; a non-array element, including JSON null, makes
      // getAsJsonArray throw IllegalStateException instead.
      return paymentMethodIdList;
    }
    //循环json数组的元素
    for (final JsonElement item : json.getAsJsonArray()) {
      // Each item goes through the context, so duplicates are kept, and items keep their positions
      // with whatever the element deserializer returns for them.
      final PaymentMethodId paymentMethodId = context.deserialize(item,
          PaymentMethodId.class);
      paymentMethodIdList.add(paymentMethodId);
    }
    return paymentMethodIdList;
  }

  /**
   * 将PaymentMethodId的List类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的包含多个PaymentMethodId的List类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的多个PaymentMethodId构成的JSON文本
   */
  @Override
  public JsonElement serialize(final List<PaymentMethodId> src,
      final Type typeOfSrc,
      final JsonSerializationContext context) {
    JsonArray jsonArray = new JsonArray();
    //处理null的数据元素
    if (src == null) {
      // A null list writes [], so the serialized form is an array in every case.
      return jsonArray;
    }
    //将每个PaymentMethodId转换为JSON元素，并添加到JSON数组中
    for (final PaymentMethodId paymentMethodId : src) {
      // Passing PaymentMethodId.class makes the context choose the adapter for that declared type
      // rather than the item's runtime class.
      JsonElement paymentMethodIdJsonElement = context.serialize(
          paymentMethodId,
          PaymentMethodId.class);
      jsonArray.add(paymentMethodIdJsonElement);
    }
    return jsonArray;
  }
}
