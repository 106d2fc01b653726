/*
 * Chooses between the fused and GPS providers based on each received position. On fused, it counts
 * positions that stay within 1.0E-4 degrees of the previous one while the accuracy value rises. At
 * three it requests GPS, records the request and starts a one-minute FusedFallbackAfterTimeout. On
 * GPS, the next position switches straight back to fused. setSwitchCallback must run before any
 * position arrives. The stuck detector and fallbackJob are shared with the fallback coroutine.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Suppress("unused")
internal class PositionProviderSwitcher(
    val eventSink: TrackingEventBuffer?,
    val positionStuckDetector: PositionStuckDetector,
    val serverClock: ServerClock,
    val sdkScope: CoroutineScope,
) : PositionEventListener {
    /**
     * lateinit: if no callback has been set through setSwitchCallback, onPositionReceived and the
     * fallback coroutine throw UninitializedPropertyAccessException.
     */
    lateinit var switchPositionProviderTypeCallback: SwitchPositionProviderFunction
    /**
     * Pending one-minute return to fused. Both this class and FusedFallbackAfterTimeout cancel it
     * and set it to null.
     */
    var fallbackJob: Job?

    override fun setSwitchCallback(switchPositionProviderTypeCallback: SwitchPositionProviderFunction) {
        // A new callback also clears the stuck detector, so counting starts fresh from the next
        // fused position.
        this.switchPositionProviderTypeCallback = switchPositionProviderTypeCallback
        positionStuckDetector.lastPosition = null
        positionStuckDetector.count = 0
    }

    override fun onPositionReceived(
        positionEvent: PositionEvent,
        currentPositionProviderType: ProviderType,
    ) {
        // On GPS, any position switches back to fused at once, after cancelling the pending
        // timeout fallback.
        if (currentPositionProviderType == ProviderType.GPS) {
            val callback: SwitchPositionProviderFunction = switchPositionProviderTypeCallback
            fallbackJob?.cancel()
            fallbackJob = null
            callback.invoke(ProviderType.FUSED)
            val sink: TrackingEventBuffer? = eventSink
            // The event is only recorded when a sink was supplied; the provider switch happens
            // either way.
            if (sink != null) {
                val payload = buildJsonObject {
                    put("desiredStrategy", "fused")
                    put("reason", "gpsPositionReceived")
                }
                sink.pushEvent(
                    DataEvent(
                        "locations",
                        payload,
                        TrackingEventSource.APP,
                        (serverClock as ServerClockImpl).currentSample(),
                    )
                )
            }
        } else {
            // A fused position that stays in place while its accuracy worsens counts as stuck
            val previousPosition: PositionEvent? = positionStuckDetector.lastPosition
            // The new position becomes the reference for the next call before any comparison, so
            // it is kept even when the count resets.
            positionStuckDetector.lastPosition = positionEvent
            // With no previous position, the count goes up by one and the threshold check below is
            // skipped. The first position after setSwitchCallback therefore already counts as 1.
            if (previousPosition == null) {
                positionStuckDetector.count = positionStuckDetector.count + 1
            } else {
                val previousGeoJsonPoint: GeoJsonPoint = previousPosition.position
                val newGeoJsonPoint: GeoJsonPoint = positionEvent.position
                // Only coordinates with exactly two values (longitude first, then latitude) are
                // compared. Any other length resets the count.
                if (previousGeoJsonPoint.coordinates().size == 2 && newGeoJsonPoint.coordinates().size == 2) {
                    val previousLongitude: Double = previousGeoJsonPoint.coordinates()[0]
                    val previousLatitude: Double = previousGeoJsonPoint.coordinates()[1]
                    val newLongitude: Double = newGeoJsonPoint.coordinates()[0]
                    val newLatitude: Double = newGeoJsonPoint.coordinates()[1]
                    // Both axes must differ by at most 1.0E-4 degrees. Example: latitudes 48.13710
                    // and 48.13718 differ by 0.00008, which stays in range. Latitudes 48.13710 and
                    // 48.13725 differ by 0.00015, which resets the count.
                    if (abs(previousLatitude - newLatitude) <= 1.0E-4 && abs(previousLongitude - newLongitude) <= 1.0E-4) {
                        // Only a strictly larger accuracy value than before adds to the count; an
                        // equal or smaller value resets it to 0.
                        if (positionEvent.accuracy > previousPosition.accuracy) {
                            positionStuckDetector.count = positionStuckDetector.count + 1
                        } else {
                            positionStuckDetector.count = 0
                        }
                    } else {
                        positionStuckDetector.count = 0
                    }
                } else {
                    positionStuckDetector.count = 0
                }

                // Example: the first position counts 1, then two more within range with rising
                // accuracy values reach 2 and 3, which triggers the switch to GPS.
                if (positionStuckDetector.count >= 3) {
                    val sink: TrackingEventBuffer? = eventSink
                    if (sink != null) {
                        val payload = buildJsonObject {
                            put("desiredStrategy", "gps")
                        }
                        sink.pushEvent(
                            DataEvent(
                                "locations",
                                payload,
                                TrackingEventSource.APP,
                                (serverClock as ServerClockImpl).currentSample(),
                            )
                        )
                    }
                    // The count resets to 0, but lastPosition is kept as the reference.
                    positionStuckDetector.count = 0
                    // After switching to GPS, any pending fallback is cancelled and replaced by a
                    // new FusedFallbackAfterTimeout launched in the SDK scope.
                    switchPositionProviderTypeCallback.invoke(ProviderType.GPS)
                    fallbackJob?.cancel()
                    fallbackJob = sdkScope.launch(block = FusedFallbackAfterTimeout(this))
                }
            }
        }
    }

    init {
        fallbackJob = null
    }
}
