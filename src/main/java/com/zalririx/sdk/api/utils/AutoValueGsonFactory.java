package com.zalririx.sdk.api.utils;

import l.b.c.e_2;
import l.b.c.x_2;
import l.b.c.y_2;

/**Gson类型适配器工厂类 create方法返回生成的工厂实现 */
public abstract class AutoValueGsonFactory implements y_2 {
	 /**获得Gson工厂类 */
	public static y_2 create() {
		 // Returns a new factory instance on every call.
		 return new AutoValue_AutoValueGsonFactory();
	}

	@Override
	public abstract <T> x_2<T> create(e_2 gson, l.b.c.b0.a<T> typeToken);
}
