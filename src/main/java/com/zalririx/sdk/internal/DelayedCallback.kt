/*
 * Waits two seconds, then runs the owner's idle-tracking callback; if the coroutine is cancelled
 * during the wait, the callback is skipped.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal class DelayedCallback(private val owner: PositionMonitorStatusListener) {

    @Suppress("MagicNumber")
    suspend operator fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(2))
        owner.trackingIdleDelayedRunnable.invoke()
    }
}
