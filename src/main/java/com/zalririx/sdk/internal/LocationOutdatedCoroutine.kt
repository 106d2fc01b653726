package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The countdown that a position restarts (see [LocationOutdatedListener]): when the outdated
 * timer ticks before a newer position cancels it, the location is reported outdated.
 */
internal class LocationOutdatedCoroutine(
    private val manager: LocationOutdatedManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.outdatedTimer.ticks.first()
        manager.eventSink.addWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
    }
}
