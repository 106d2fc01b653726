/*
 * Milliseconds of elapsedRealtime since baseElapsedMillis, which starts at 0 until some caller
 * sets it.
 */
package com.zalririx.sdk.internal;

import android.os.SystemClock;

public abstract class SystemClockTimer {

	public static long baseElapsedMillis;

	public static long elapsedSinceBase() {
		return SystemClock.elapsedRealtime() - baseElapsedMillis;
	}

}
