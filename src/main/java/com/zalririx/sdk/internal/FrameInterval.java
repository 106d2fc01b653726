/*
 * Tick timing pair: the last tick time in nanoseconds and a 40,000,000 ns step.
 */
package com.zalririx.sdk.internal;

public final class FrameInterval {

    public long lastTickNanos = 0L;

    // 25 frames per second
    public final long intervalNanos = 1_000_000_000L / 25L;
}
