/*
 * Keeps the positions from the last two minutes of server time. Tracking goes idle when a mocked
 * location arrives that the verifier does not allow. accept stores each allowed event and then
 * trims old events from the front, and positions exposes whatever is kept.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import java.util.LinkedList

internal class PositionHistoryListener(private val serverClock: ServerClock, private val journeyStateManager: JourneyStateManager, private val locationVerifier: LocationVerifier, private val stateChangeEventListener: (Any?) -> Unit) : PositioningAccuracyProvider {
    private val recentPositions = LinkedList<Any?>()
    val positions: List<PositionEvent> get() = recentPositions.filterIsInstance<PositionEvent>()

    override fun accept(event: PositionEvent) {
        val positionEvent = event as PositionEvent
        // Real locations always pass; mocked ones pass only when allowMockedLocations is true.
        if (!positionEvent.isLocationMocked || (positionEvent.isLocationMocked && locationVerifier.allowMockedLocations)) {
            recentPositions.add(positionEvent)
            // Example: a server time of 1,000,000 ms gives a cutoff of 880,000 ms, and events
            // stamped earlier than that are removed.
            val before = Instant.ofEpochMilli((serverClock as ServerClockImpl).currentTime().time.toEpochMilli() - retentionWindow.toMillis())
            // Trimming only from the front relies on events arriving in timestamp order. An old
            // event stored behind a newer one stays in the list.
            while (!recentPositions.isEmpty() && (recentPositions.first as PositionEvent).timestamp.isBefore(before)) {
                recentPositions.removeFirst()
            }
        } else {
            if (DebugLog.enabled) Log.d("JourneyTracking#PositionListenerImpl", "Receiving mock location. Trying to set TrackingIdleState!", null)
            // The mocked event is not stored. Listeners get LocationServiceUnavailableEvent before
            // the state moves to tracking idle.
            stateChangeEventListener(LocationServiceUnavailableEvent)
            journeyStateManager.setStateToTrackingIdle(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
        }
    }

    override fun accuracyLevel(): PositioningAccuracyLevel? {
        // Reports HIGH whatever positions are held.
        return PositioningAccuracyLevel.HIGH
    }

    companion object {
        private val retentionWindow: Duration = Duration.ofMillis(120000L) // 2 minutes
    }
}
