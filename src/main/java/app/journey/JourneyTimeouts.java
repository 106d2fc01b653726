/*
 * Computes a Kotlin duration once at class load; getTimeout returns that same long value on every
 * call, with no recomputation.
 */
package app.journey;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class JourneyTimeouts {
	private static final long timeout = DurationKt.toDuration(16, DurationUnit.SECONDS); // 16 seconds as a Kotlin duration

	public static final long getTimeout() {
		return timeout;
	}
}
