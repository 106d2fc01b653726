package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Duration;

import java.lang.reflect.Type;

import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**持续时间序列化反序列化适配器
 * 将JSON字符串反序列成持续时间对象
 * 将持续时间对象转换为JSON格式字符串
 */
public class DurationTypeAdapter implements j_2<Duration>, s_2<Duration> {

 /**将带有时间信息的JSON字符串转换成持续时间对象
  *
  * @param json 要转换的JsonElement对象
  * @param typeOfT 类型信息
  * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
  * @return 包含由指定的JSON文本构成的持续时间对象
  */
  @Override
  public Duration deserialize(
      final k_2 json, final Type typeOfT, final i_2 context)
      throws o_2 {
    if (json.k()) { //JsonElement是null的数据元素
      return null;
    }
    // The number counts milliseconds. For example, 90000 becomes a 90-second duration.
    return Duration.ofMillis(json.g());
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
  public k_2 serialize(final Duration src, final Type typeOfSrc,
      final r_2 context) {
    // A null duration is still written through the context rather than skipped.
    if (src == null) { //Duration是null的数据元素
      return context.serialize(null);
    }
    // Mirrors deserialize, so the value is written as whole milliseconds.
    return context.serialize(src.toMillis());
  }
}
