/*
 * Maps UserAuthorizationToken to and from a bare JSON string. deserialize wraps the element's text
 * with UserAuthorizationToken.create, and serialize writes src.value() through the context, so a
 * token round-trips as its raw value.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.user.UserAuthorizationToken;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * UserAuthorizationToken对象的序列化反序列化适配器
 * 将JSON字符串反序列成UserAuthorizationToken对象，将UserAuthorizationToken对象转换为JSON格式字符串
 */
public class UserAuthenticationTokenAdapter implements
    JsonDeserializer<UserAuthorizationToken>, JsonSerializer<UserAuthorizationToken> {

  /**
   * 将JsonElement转换为UserAuthorizationToken类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的UserAuthorizationToken类型对象
   */
  @Override
  public UserAuthorizationToken deserialize(final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    // getAsString also turns a number or boolean into its text, and a one-element array into its
    // element's text; objects and longer arrays throw.
    return UserAuthorizationToken.create(json.getAsString());
  }

  /**
   * 将UserAuthorizationToken类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的UserAuthorizationToken类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的UserAuthorizationToken类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final UserAuthorizationToken src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // The token's raw value is written as a JSON primitive, with no surrounding object.
    return context.serialize(src.value());
  }
}
