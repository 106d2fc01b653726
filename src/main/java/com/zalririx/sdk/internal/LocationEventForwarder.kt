package com.zalririx.sdk.internal

import android.location.Location
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class LocationEventForwarder(
    private val tracker: LocationProvider2
) : j1.b_2 {
    /**
     * A single fix goes through the batch path, so listeners always receive a list.
     */
    override fun onLocationChanged(location: Location) {
        this.onLocationChanged(listOf(location))
    }

    override fun onLocationChanged(locations: List<Location>) {
        locations.map { location: Location ->
            PositionEvent.ofGpsProvider(
                location,
                this@LocationEventForwarder.tracker.toTimestampedLocation(location),
                this@LocationEventForwarder.tracker.locationVerifier
            )
        }.run {
            // With no listener set, the converted events are dropped.
            this@LocationEventForwarder.tracker.positionListener?.invoke(this)
        }
    }
}
