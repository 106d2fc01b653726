package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LocationOutdatedListener(
    private val trackingEventBuffer: TrackingEventBuffer,
    private val locationOutdatedManager: LocationOutdatedManager,
) : PositioningAccuracyProvider {

    /**
     * This is never reassigned here, so accuracyLevel always reports HIGH.
     */
    internal var accuracyLevel: PositioningAccuracyLevel = PositioningAccuracyLevel.HIGH

    override fun accuracyLevel(): PositioningAccuracyLevel {
        return accuracyLevel
    }

    /**
     * Each position restarts the countdown. The old job is cancelled and the timer is rearmed
     * delayMillis from now before a new job launches.
     */
    override fun accept(event: PositionEvent) {
        trackingEventBuffer.pushEvent(event)
        locationOutdatedManager.run {
            autoUpdateJob?.cancel()
            outdatedTimer.stop()
            outdatedTimer.start(Instant.now().add(Duration.ofMillis(delayMillis)))
            autoUpdateJob = scope.launch(
                context = Dispatchers.Main,
                block = LocationOutdatedCoroutine(this),
            )
            // A fresh position clears the warning until the countdown runs out again.
            eventSink.removeWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
        }
    }
}
