/*
 * Holds two static durations, 120000 ms (two minutes) and 600000 ms (ten minutes), plus a shared
 * instance; only the shorter one has a static getter.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Duration;

public final class TimeoutDurations {

    public final static TimeoutDurations INSTANCE = new TimeoutDurations();

    public static final Duration shortTimeout = Duration.Companion.ofMillis(120000L);

    public static final Duration longTimeout = Duration.Companion.ofMillis(600000L);

    public static Duration getShortTimeout() {
        return shortTimeout;
    }

}
