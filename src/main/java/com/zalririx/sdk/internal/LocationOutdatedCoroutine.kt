package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The countdown that a position restarts (see [LocationOutdatedListener]): when no newer position
 * cancels it within delayMillis, the location is reported outdated.
 */
internal class LocationOutdatedCoroutine(
    private val manager: LocationOutdatedManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(manager.delayMillis)
        manager.eventSink.publishWarnings(listOf(JourneyTracking.Warning.LocationOutdated))
    }
}
