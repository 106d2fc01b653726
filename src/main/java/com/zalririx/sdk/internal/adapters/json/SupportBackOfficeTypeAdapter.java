package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.lab.SupportBackOffice;
import com.zalririx.sdk.api.domains.lab.ZendeskSupportBackOffice;

import java.lang.reflect.Type;

import l.b.c.i_2;
import l.b.c.j_2;
import l.b.c.k_2;
import l.b.c.n_2;
import l.b.c.o_2;
import l.b.c.r_2;
import l.b.c.s_2;

/**
 * SupportBackOffice序列化反序列化适配器，将JSON字符串反序列成SupportBackOffice对象，将SupportBackOffice对象转换为JSON格式字符串
 */
public class SupportBackOfficeTypeAdapter implements
    j_2<SupportBackOffice>, s_2<SupportBackOffice> {

  /**
   * 将JsonElement转换为SupportBackOffice类型的对象
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的SupportBackOffice类型对象
   */
  @Override
  public SupportBackOffice deserialize(final k_2 json,
      final Type typeOfT,
      final i_2 context)
      throws o_2 {
    // determine type
    final k_2 typeJsonElement = json.d().t("type");
    // A missing type key is an error. An unknown type value gives null further down.
    if (typeJsonElement == null) {
      throw new o_2("'type' not found in SupportBackOffice JSON");
    }
    final SupportBackOffice.Type type = context.a(typeJsonElement, SupportBackOffice.Type.class);
    // Unresolvable type values give null rather than an exception.
    if (type == null) {
      return null;
    }
    final SupportBackOffice result;
    // Only ZENDESK is built, and every other type gives null. A new back office type needs its own
    // case here.
    switch (type) {
      case ZENDESK:
        result = context.a(json, ZendeskSupportBackOffice.class);
        break;
      default:
        return null;
    }

    return result;
  }

  /**
   * 将SupportBackOffice类型对象转换为JSON格式字符串
   *
   * @param supportBackOffice 需要转换的SupportBackOffice类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的SupportBackOffice类型对象构成的JSON文本
   */
  @Override
  public k_2 serialize(final SupportBackOffice supportBackOffice,
      final Type typeOfSrc,
      final r_2 context) {
    // The context's result is returned as it is. dispatchKey is added only when the result is an
    // n_2 and the source is a ZendeskSupportBackOffice.
    final k_2 result = context.serialize(supportBackOffice);
    if (result instanceof n_2) {
      final n_2 resultJson = (n_2) result;
      // add dispatchKey to json
      if (supportBackOffice instanceof ZendeskSupportBackOffice) {
        final String dispatchKey = ((ZendeskSupportBackOffice) supportBackOffice)
            .dispatchKey();
        resultJson.n("dispatchKey", context.serialize(dispatchKey));
      }
    }
    return result;
  }
}
