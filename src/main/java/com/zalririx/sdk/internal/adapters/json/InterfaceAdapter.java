package com.zalririx.sdk.internal.adapters.json;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 接口的序列化反序列化适配器，将JSON字符串反序列成实现该接口的对象
 * 将对象转换为JSON格式字符串
 */
public class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

  /**
   * The concrete type used in both directions, whatever type the caller asked for.
   */
  private final Type type;

  public InterfaceAdapter(final Type type) {
    this.type = type;
  }

  @Override
  /**
   * 将JsonElement转换为继承该接口的类型对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的继承该接口的类型对象
   */
  public T deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // Passes the stored type, not typeOfT, to the context.
    return context.deserialize(json, this.type);
  }

  @Override
  /**
   * 将实现该接口的对象转换为JSON格式字符串
   *
   * @param src 需要转换的继承该接口的类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的继承该接口的对象构成的JSON文本
   */
  public JsonElement serialize(final T src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // Passes the stored type, not typeOfSrc, to the context.
    return context.serialize(src, this.type);
  }
}
