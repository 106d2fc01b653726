package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.lab.SupportBackOffice;
import com.zalririx.sdk.api.domains.lab.ZendeskSupportBackOffice;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * SupportBackOffice序列化反序列化适配器，将JSON字符串反序列成SupportBackOffice对象，将SupportBackOffice对象转换为JSON格式字符串
 */
public class SupportBackOfficeTypeAdapter implements
    JsonDeserializer<SupportBackOffice>, JsonSerializer<SupportBackOffice> {

  /**
   * 将JsonElement转换为SupportBackOffice类型的对象
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的SupportBackOffice类型对象
   */
  @Override
  public SupportBackOffice deserialize(final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // determine type
    final JsonElement typeJsonElement = json.getAsJsonObject().get("type");
    // A missing type key is an error. An unknown type value gives null further down.
    if (typeJsonElement == null) {
      throw new JsonParseException("'type' not found in SupportBackOffice JSON");
    }
    final SupportBackOffice.Type type = context.deserialize(typeJsonElement, SupportBackOffice.Type.class);
    // Unresolvable type values give null rather than an exception.
    if (type == null) {
      return null;
    }
    final SupportBackOffice result;
    // Only ZENDESK is built, and every other type gives null. A new back office type needs its own
    // case here.
    switch (type) {
      case ZENDESK:
        result = context.deserialize(json, ZendeskSupportBackOffice.class);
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
  public JsonElement serialize(final SupportBackOffice supportBackOffice,
      final Type typeOfSrc,
      final JsonSerializationContext context) {
    // The context's result is returned as it is. dispatchKey is added only when the result is an
    // JsonObject and the source is a ZendeskSupportBackOffice.
    final JsonElement result = context.serialize(supportBackOffice);
    if (result instanceof JsonObject) {
      final JsonObject resultJson = (JsonObject) result;
      // add dispatchKey to json
      if (supportBackOffice instanceof ZendeskSupportBackOffice) {
        final String dispatchKey = ((ZendeskSupportBackOffice) supportBackOffice)
            .dispatchKey();
        resultJson.add("dispatchKey", context.serialize(dispatchKey));
      }
    }
    return result;
  }
}
