/*
 * Gives implementers the shared TimeoutDurations instance as the constant timeouts.
 */
package com.zalririx.sdk.internal;

public interface TimeoutDurationsHolder {

    TimeoutDurations timeouts = TimeoutDurations.INSTANCE;
}
