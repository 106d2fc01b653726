/*
 * Forwards each batch of fused location results to the provider's locations listener, and drops
 * the batch when no listener is set.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationCallback

internal class LocationCallbackImpl(
    private val playServicesPositionProvider: FusedPositionProvider
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        playServicesPositionProvider.locationsListener?.invoke(result.locations)
    }
}
