/*
 * Single-method callback that receives one untyped object through accept.
 */
package com.zalririx.sdk.internal;

public interface Callback {

	public void accept(Object obj);
}
