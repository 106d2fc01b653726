/*
 * Reports location availability to a Boolean listener. The listener is wrapped in a
 * LocationStatusSource that is registered on the system LocationManager and calls back on the
 * given handler. Stopping unregisters that source and forgets it; both calls do nothing when the
 * context yields no location manager.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.LocationManager
import android.os.Handler

internal class AndroidLocationProvider(
    private val context: Context,
    private val handler: Handler,
) : LocationStatusHandler {

    private var callback: LocationStatusSource? = null

    override fun startLocationUpdates(listener: (Boolean) -> Unit) {
        context.locationManager()?.let { manager: LocationManager ->
            callback = LocationStatusSource(FunctionWrapper(listener), handler).also { it.registerCallback(manager) }
        }
    }

    override fun stopLocationUpdates() {
        context.locationManager()?.let {
            callback?.unregisterCallback(it)
            callback = null
        }
    }
}
