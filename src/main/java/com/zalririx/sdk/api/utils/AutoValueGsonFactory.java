/*
 * Exposes a Gson TypeAdapterFactory whose create(Gson, TypeToken) is supplied by the generated
 * AutoValue_AutoValueGsonFactory subclass, which the static create() instantiates.
 */
package com.zalririx.sdk.api.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/**Gson类型适配器工厂类 create方法返回生成的工厂实现 */
public abstract class AutoValueGsonFactory implements TypeAdapterFactory {
	 /**获得Gson工厂类 */
	public static TypeAdapterFactory create() {
		 return new AutoValue_AutoValueGsonFactory();
	}

	@Override
	public abstract <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken);
}
