package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Money;

import java.lang.reflect.Type;

import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**
 * 货币序列化反序列化适配器，将JSON字符串反序列成货币对象，将货币对象转换为JSON格式字符串
 */
public class MoneyTypeAdapter implements j_2<Money>, s_2<Money> {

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
      final k_2 json, final Type typeOfT, final i_2 context)
      throws o_2 {
    if (json.k()) { //JsonElement是null的数据元素
      return null;
    }
    // The amount is held in an int and passed to Money unchanged. serialize writes getAmount back,
    // so 250 stays 250.
    int amount = json.a();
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
  public k_2 serialize(final Money src, final Type typeOfSrc,
      final r_2 context) {
    // A null amount is still written through the context rather than skipped.
    if (src == null) { //Money是null的数据元素
      return context.serialize(null);
    }
    return context.serialize(src.getAmount());
  }
}
