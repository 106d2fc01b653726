/*
 * Registers and unregisters one GNSS status callback on a LocationManager, with delivery on the
 * given Handler. The ProviderStatusCallback receives this registrar, which holds the listener.
 */
package com.zalririx.sdk.internal

import android.location.LocationManager
import android.os.Handler

internal class GnssStatusRegistrar(listener: FunctionWrapper, private val handler: Handler) : ListenerHolder(listener) {
    private var callback: ProviderStatusCallback? = null

    fun registerCallback(locationManager: LocationManager) {
        val statusCallback = ProviderStatusCallback(this, locationManager)
        locationManager.registerGnssStatusCallback(statusCallback, handler)
        callback = statusCallback
    }

    fun unregisterCallback(locationManager: LocationManager) {
        callback?.let { locationManager.unregisterGnssStatusCallback(it) }
        // Clearing the field turns a second unregister call into a no-op.
        callback = null
    }
}

internal typealias LocationStatusSource = GnssStatusRegistrar
