/*
 * Builds fused location requests whose update interval and priority both follow the chosen
 * accuracy level.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.google.android.gms.location.LocationRequest

internal object LocationRequestFactory {

    fun createLocationRequest(positioningAccuracyLevel: PositioningAccuracyLevel): LocationRequest {

        // HIGH asks for an update every 2 seconds and BALANCED every 15 seconds; the when has no
        // else branch, so a new level must be added here and below.
        val interval: Long = when (positioningAccuracyLevel) {
            PositioningAccuracyLevel.HIGH    -> 2000L
            PositioningAccuracyLevel.BALANCED -> 15000L
        }

        val priority: Int = when (positioningAccuracyLevel) {
            PositioningAccuracyLevel.HIGH    -> LocationRequest.PRIORITY_HIGH_ACCURACY
            PositioningAccuracyLevel.BALANCED -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }


        // The same value is used as the desired and the minimum interval, so updates never come
        // faster than it, and a zero distance filter lets updates arrive without movement.
        return LocationRequest.Builder(interval).setMinUpdateIntervalMillis(interval)
            .setMinUpdateDistanceMeters(0f)
            .setPriority(priority)
            .build()
    }

}
