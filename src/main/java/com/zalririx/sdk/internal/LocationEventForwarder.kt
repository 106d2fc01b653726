/*
 * Location listener that turns each set of locations into GPS-provider PositionEvents. Each event
 * uses the tracker's timestamped form of the location and the tracker's location verifier. The
 * whole list goes to the tracker's position listener in one call.
 */
package com.zalririx.sdk.internal

import android.location.Location
import androidx.core.location.LocationListenerCompat
import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class LocationEventForwarder(
    private val tracker: LocationProvider2
) : LocationListenerCompat {
    override fun onLocationChanged(location: Location) {
        // A single fix is routed through the list overload as a one-element list.
        this.onLocationChanged(listOf(location))
    }

    override fun onLocationChanged(locations: List<Location>) {
        locations.map { location: Location ->
            PositionEvent.ofGpsProvider(
                location,
                with(this@LocationEventForwarder.tracker) { location.toTimestampedLocation() },
                this@LocationEventForwarder.tracker.locationVerifier
            )
        }.run {
            // When no position listener is set, the events are built and then dropped.
            this@LocationEventForwarder.tracker.positionListener?.invoke(this)
        }
    }
}
