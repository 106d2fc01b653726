package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId;

import java.lang.reflect.Type;

import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**
 * Maps a PaymentProfileId to and from its bare value. Neither direction checks for null.
 */
public class PaymentProfileIdAdapter implements j_2<PaymentProfileId>, s_2<PaymentProfileId> {

  /**
   * 将JsonElement转换为PaymentProfileId类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的PaymentProfileId类型对象
   */
  @Override
  public PaymentProfileId deserialize(final k_2 json,
      final Type typeOfT,
      final i_2 context)
      throws o_2 {
    // No null-element check comes before this. PaymentProfileId.create gets whatever value is
    // read.
    return PaymentProfileId.create(json.i());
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
  public k_2 serialize(final PaymentProfileId src, final Type typeOfSrc,
      final r_2 context) {
    // Writes only the wrapped value, not an object around it. src must not be null.
    return context.serialize(src.value());
  }
}
