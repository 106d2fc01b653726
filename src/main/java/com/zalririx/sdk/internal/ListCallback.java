/*
 * Single-method callback that receives a raw List through accept.
 */
package com.zalririx.sdk.internal;

import java.util.List;

public interface ListCallback {

	public void accept(List list);
}
