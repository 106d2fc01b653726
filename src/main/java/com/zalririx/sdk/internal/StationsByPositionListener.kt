/*
 * Decides, for each position event, whether to ask the StationSelectionTracker for nearby
 * stations, using the tracker's lastPosition and lastTimestamp as shared throttle state. A request
 * is skipped when the new position is within 100 of the last one and the last request is no older
 * than DefaultTimeouts.defaultTimeout. Otherwise the position is recorded and, only while the app
 * is in the foreground, a fetch is launched in the SDK scope.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.launch

internal class StationsByPositionListener(private val strategy: StationSelectionTracker) :
    PositioningAccuracyProvider {

    override fun accuracyLevel(): PositioningAccuracyLevel = PositioningAccuracyLevel.HIGH

    override fun accept(positionEvent: PositionEvent) {
        val last = strategy.lastPosition
        // Moving more than 100 always requests: an event 150 away asks again even a moment after
        // the last fetch, while one 40 away within the timeout is dropped.
        if (last != null && !(positionEvent.distanceBetween(last) > 100f)) {
            val lastTimestamp = strategy.lastTimestamp
            // With no earlier fetch time, a nearby position still requests.
            if (lastTimestamp != null) {
                val elapsedSinceLastFetch = Duration.between(lastTimestamp, Instant.now())
                // Close to the last position and a recent request: nothing new to ask for
                if (elapsedSinceLastFetch <= DefaultTimeouts.defaultTimeout) {
                    if (DebugLog.enabled) Log.d("StationsByPositionStrategy", "onEvent() NO stations requested!")
                    return
                }
            }
        }

        // lastPosition is updated even when the background check below drops the request, but
        // lastTimestamp only when a fetch is launched.
        strategy.lastPosition = positionEvent
        if (DebugLog.enabled) Log.d("StationsByPositionStrategy", "onEvent() stations requested!")

        if (!strategy.foregroundChecker.isInForeground) {
            if (DebugLog.enabled) Log.d(
                "StationsByPositionStrategy",
                "requestNearbyStations() should not be called when app is in background, request ignored"
            )
        } else {
            if (DebugLog.enabled) Log.d("StationsByPositionStrategy", "requestNearbyStations()")
            strategy.lastTimestamp = Instant.now()
            strategy.sdkScope.launch { strategy.fetchNearbyStations(positionEvent) }
        }
    }
}
