package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import l.b.c.h_2;
import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**
 * PaymentMethodIdList序列化反序列化适配器，将JSON字符串反序列成PaymentMethodIdList对象，将PaymentMethodIdList对象转换为JSON格式字符串
 */
public class PaymentMethodIdListAdapter implements
    j_2<List<PaymentMethodId>>, s_2<List<PaymentMethodId>> {

  /**
   * 将JsonElement转换为PaymentMethodId的List对象（返回的数据通常是包含多个PaymentMethodId的JSON字符串）
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的PaymentMethodId的List类型对象
   */
  @Override
  public List<PaymentMethodId> deserialize(final k_2 json,
      final Type typeOfT,
      final i_2 context)
      throws o_2 {
    // A fresh list is returned on every path and never null. A null input gives an empty list.
    final List<PaymentMethodId> paymentMethodIdList = new ArrayList<>();
    //json为null，或者json数组为null时返回空列表
    if (json == null || json.c() == null) {
      return paymentMethodIdList;
    }
    //循环json数组的元素
    for (final k_2 item : json.c()) {
      // Whatever the context returns for each item is added as it is, in array order.
      final PaymentMethodId paymentMethodId = context.a(item,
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
  public k_2 serialize(final List<PaymentMethodId> src,
      final Type typeOfSrc,
      final r_2 context) {
    // A null list gives the same result as an empty list, so reading it back yields an empty list
    // rather than null.
    h_2 jsonArray = new h_2();
    //处理null的数据元素
    if (src == null) {
      return jsonArray;
    }
    //将每个PaymentMethodId转换为JSON元素，并添加到JSON数组中
    for (final PaymentMethodId paymentMethodId : src) {
      // Keeps the order of src.
      k_2 paymentMethodIdJsonElement = context.b(
          paymentMethodId,
          PaymentMethodId.class);
      jsonArray.n(paymentMethodIdJsonElement);
    }
    return jsonArray;
  }
}
