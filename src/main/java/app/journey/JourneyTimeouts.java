package app.journey;

import nk.d_2;
import nk.e_2;

public abstract class JourneyTimeouts {
	/**
	 * Computed once at class load; getTimeout returns that same long each time.
	 */
	private static final long timeout = d_2.s(16, e_2.SECONDS); // 16 seconds as a Kotlin duration

	public static final long getTimeout() {
		return timeout;
	}
}
