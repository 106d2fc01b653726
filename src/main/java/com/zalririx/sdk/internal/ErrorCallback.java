/*
 * Callback that also has onError, which receives an Exception.
 */
package com.zalririx.sdk.internal;

public interface ErrorCallback extends Callback {

	public void onError(Exception exception);

}
