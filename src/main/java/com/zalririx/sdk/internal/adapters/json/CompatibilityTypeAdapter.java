/*
 * Deserializes CompatibilityRest with a new default Gson. JSON null gives null, and a null parse
 * result is replaced by CompatibilityRest.UNKNOWN.
 */
package com.zalririx.sdk.internal.adapters.json;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * CompatibilityRest反序列化适配器，将JSON字符串反序列成CompatibilityRest对象
 */
public class CompatibilityTypeAdapter implements JsonDeserializer<CompatibilityRest> {

 /**
  * 将JsonElement转换为CompatibilityRest类型的对象
  *
  * @param json 要转换的JsonElement对象
  * @param typeOfT 类型信息
  * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
  * @return 包含由指定的JSON文本构成的CompatibilityRest类型对象
  */
  @Override
  public CompatibilityRest deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // A fresh Gson is used because context.deserialize for CompatibilityRest would call this
    // adapter again.
    final CompatibilityRest result = new Gson().fromJson(json, CompatibilityRest.class);
    return result != null ? result : CompatibilityRest.UNKNOWN;
  }
}
