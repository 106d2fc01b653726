package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Raises and clears the outdated-location warning: each position restarts the countdown (see
 * [LocationOutdatedListener]), and when it runs out the warning goes to [eventSink].
 */
internal class LocationOutdatedManager(
    val eventSink: WarningsStore,
    val outdatedTimer: TrackingIdleTicker,
    val scope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
) {
    /** Two minutes without a position make the location outdated. */
    val delayMillis: Long = TimeoutDurations.shortTimeout.toMillis()

    /** The running countdown, cancelled by the next position or when tracking stops. */
    var autoUpdateJob: Job? = null
}
