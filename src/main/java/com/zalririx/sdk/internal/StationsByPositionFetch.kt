/*
 * Posts the event's position to the station service and publishes the returned stations to the
 * strategy's position listener. A success records the stations together with the current time, the
 * requested position and its accuracy in the listener's state before publishing. A failure clears
 * the strategy's last position and timestamp and passes the error to the listener as a lookup
 * error.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the stations near the position of the event and hands them to the strategy's listener.
 */
internal class StationsByPositionFetch(
    private val strategy: StationsByPositionStrategy,
    private val event: PositionEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requestPosition: GeoJsonPoint = event.position
        val result = strategy.stationHttpAdapter.postGeoPoint(requestPosition, strategy.communityState)

        when (result) {
            is arrow.core.Either.Right -> {
                @Suppress("UNCHECKED_CAST")
                val stations = result.value as List<Station>
                // The timestamp is taken when the response arrives, not when the position was
                // recorded.
                val stationsWithPosition = TimedStationsWithPosition(Instant.now(),
                                                                     stations,
                                                                     event.position,
                                                                     event.accuracy)
                // With no listener attached the fetched stations are dropped.
                strategy.positionState?.let { listener ->
                    listener.stationsState.byPosition = stationsWithPosition
                    listener.publishStations()
                }
            }

            is arrow.core.Either.Left -> {
                val error = result.value as ErrorResponseInternal
                if (DebugLog.enabled) {
                    Log.d("StationsByPositionStrategy", "onFailure() Could not fetch nearby stations", error.throwable)
                }
                // Both are reset together, leaving the strategy without a remembered position
                // after a failed lookup.
                strategy.lastPosition = null
                strategy.lastTimestamp = null
                strategy.positionState?.onStationLookupError(StationLookupError(error.throwable))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
