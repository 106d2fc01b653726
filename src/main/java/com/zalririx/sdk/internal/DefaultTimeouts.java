/*
 * Holds a shared instance and one static timeout built by Duration.Companion.ofMillis; reading the
 * timeout needs no instance.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Duration;

public final class DefaultTimeouts {

	public final static DefaultTimeouts INSTANCE = new DefaultTimeouts();

	/**
	 * 15 seconds.
	 */
	public static final Duration defaultTimeout = Duration.Companion.ofMillis(15000L);
}
