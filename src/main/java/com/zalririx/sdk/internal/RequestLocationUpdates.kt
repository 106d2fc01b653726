package com.zalririx.sdk.internal

import android.location.LocationManager
import android.os.Looper
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel

internal class RequestLocationUpdates(
    private val locationManager: LocationManager,
    private val accuracyLevel: PositioningAccuracyLevel,
    private val owner: LocationProvider2
) {
    operator fun invoke() {
        // minimum time between location updates in milliseconds
        val minTime = when (accuracyLevel) {
            PositioningAccuracyLevel.HIGH -> 2000L
            PositioningAccuracyLevel.BALANCED -> 15000L
        }

        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            minTime,
            0f,
            owner.locationListener,
            // Registered from a worker thread: updates arrive on the main thread.
            Looper.getMainLooper()
        )
    }
}
