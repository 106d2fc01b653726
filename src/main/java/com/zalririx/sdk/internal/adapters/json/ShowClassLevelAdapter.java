package com.zalririx.sdk.internal.adapters.json;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

/**
 * 主要用于显示票种类的初级、高级的序列化反序列化适配器
 * 将JSON字符串反序列成boolean值，将boolean值转换为JSON格式字符串
 */
public class ShowClassLevelAdapter extends TypeAdapter<Boolean> {

  /**
   * The value written for JsonReader null field.
   */
  public static final boolean fallbackShowClassLevelForOldClients = true;

  /**将JSON格式的boolean值转换成Boolean值
   *
   * @param reader 要转换的JsonReader对象
   * @return  返回true或false
   */
  @Override
  public Boolean read(final JsonReader reader)
      throws IOException {
    //当票种类下一个token为空时，默认显示票种类的初级、高级
    if (reader.H0() == JsonToken.NULL) {
      reader.t0();
      // A null in the input reads as true, matching the fallback written for null.
      return true;
    }
    return reader.f0();
  }

  /**
   * 将boolean的值转换为JSON格式字符串
   *
   * @param writer 需要写入的JsonWriter对象
   * @param value true/false值
   */
  @Override
  public void write(final JsonWriter writer, final Boolean value) throws
      IOException {
    if (value == null) {
      // Null is written as the fallback true, so reading it back gives true.
      writer.R0(fallbackShowClassLevelForOldClients);
    } else {
      writer.L0(value);
    }
  }
}
