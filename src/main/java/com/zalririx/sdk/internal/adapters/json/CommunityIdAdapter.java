package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.services.tracking.domain.CommunityId;

import java.lang.reflect.Type;

import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**
 * CommunityId序列化反序列化适配器，将JSON字符串反序列成CommunityId对象，将CommunityId对象转换为JSON格式字符串
 */
public class CommunityIdAdapter implements j_2<CommunityId>, s_2<CommunityId> {

  /**
   * 将JsonElement转换为CommunityId类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的CommunityId类型对象
   */
  @Override
  public CommunityId deserialize(k_2 json, Type typeOfT, i_2 context)
      throws o_2 {
    // No null-element check comes before this, unlike the null-guarded adapters here.
    // CommunityId.create gets whatever value is read.
    return CommunityId.create(json.i());
  }

  /**
   * 将CommunityId类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的CommunityId类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的CommunityId类型对象构成的JSON文本
   */
  @Override
  public k_2 serialize(CommunityId src, Type typeOfSrc, r_2 context) {
    // Writes only the wrapped value, not an object around it. src must not be null.
    return context.serialize(src.value());
  }
}
