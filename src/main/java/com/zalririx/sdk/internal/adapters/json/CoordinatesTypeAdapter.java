/*
 * Converts Coordinates to and from a JSON array of numbers. serialize writes longitude then
 * latitude, and deserialize passes the second element and then the first to Coordinates.of. JSON
 * null, and arrays shorter than two, give null.
 */
package com.zalririx.sdk.internal.adapters.json;

import com.zalririx.sdk.api.domains.Coordinates;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 地理坐标序列化反序列化适配器，将JSON字符串反序列成地理坐标对象，将地理坐标对象转换为JSON格式字符串
 */
public class CoordinatesTypeAdapter implements JsonDeserializer<Coordinates>, JsonSerializer<Coordinates> {

  /**
   * 将JsonElement转换为Coordinates类型的对象
   *
   * @param json 要转换的JsonElement对象
   * @param typeOfT 类型信息
   * @param context jsonDeserializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的JSON文本构成的Coordinates类型对象
   */
  @Override
  public Coordinates deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    if (json.isJsonNull()) { //JsonElement是null的数据元素
      return null;
    }
    // A non-array element makes this Gson call throw instead of returning a list.
    List<Double> coordinates =
        new Gson().fromJson(json, new TypeToken<List<Double>>() {}.getType());
    // Example: [8.54, 47.37] yields get(1)=47.37 and get(0)=8.54. Elements after the second are
    // ignored, and a one-element or empty array returns null instead of throwing.
    if (coordinates.toArray().length >= 2) {
      return Coordinates.of(coordinates.get(1), coordinates.get(0));
    } else {
      return null;
    }
  }

  /**
   * 将Coordinates类型对象转换为JSON格式字符串
   *
   * @param src 需要转换的Coordinates类型对象
   * @param typeOfSrc 类型信息
   * @param context jsonSerializationContext上下文对象，提供解析过程中用于获取任何所需数据的用例
   * @return 包含由指定的Coordinates类型对象构成的JSON文本
   */
  @Override
  public JsonElement serialize(final Coordinates src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // Longitude goes first, so this array order is exactly what deserialize reads back.
    List<Double> tmpCoordinates = new ArrayList<>();
    tmpCoordinates.add(src.longitude());
    tmpCoordinates.add(src.latitude());
    return context.serialize(tmpCoordinates);
  }
}
