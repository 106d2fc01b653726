/*
 * Deserializes ClientOptions with a new default Gson, which applies none of the adapters
 * registered on the calling Gson. JSON null gives null, and a null parse result falls back to
 * ClientOptions.UNKNOWN.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.internal.domains.ClientOptions;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * ClientOptions反序列化适配器，将JSON字符串反序列成ClientOptions对象
 */
public class ClientOptionsTypeAdapter implements JsonDeserializer<ClientOptions> {

  /**
   * 将JsonElement转换为ClientOptions类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的ClientOptions类型对象
   */
  @Override
  public ClientOptions deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // Delegating to context for this same type would call this adapter again and recurse without
    // end; the separate Gson avoids that.
    ClientOptions systemInfoResponse = new Gson().fromJson(json, ClientOptions.class);
    return systemInfoResponse != null ? systemInfoResponse : ClientOptions.UNKNOWN;
  }
}
