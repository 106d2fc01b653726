/*
 * Interface constant giving implementers direct access to the shared DefaultTimeouts instance.
 */
package com.zalririx.sdk.internal;

public interface DefaultTimeoutsHolder {
    public final DefaultTimeouts defaultTimeouts = DefaultTimeouts.INSTANCE;
}
