/*
 * Turns GNSS start and stop callbacks into position provider statuses handed to the holder's
 * listener. A start reports ENABLED; a stop checks the GPS and network providers and reports
 * RESOLUTION_REQUIRED when neither is enabled, DISABLED when at least one still is.
 */
package com.zalririx.sdk.internal

import android.location.GnssStatus
import android.location.LocationManager
import com.zalririx.sdk.internal.domains.PositionProviderStatus

internal class ProviderStatusCallback(private val reporter: ListenerHolder,
                                      private val locationManager: LocationManager) : GnssStatus.Callback() {

    override fun onStarted() {

        report(PositionProviderStatus.ENABLED)
    }

    override fun onStopped() {

        // Both flags start false, so a provider whose check throws counts as disabled; the stack
        // trace is printed only when debug logging is on.
        var gpsState    = false
        var networkState = false
        // check which location providers are still enabled

        try {

            gpsState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (t: Exception) {

            if (DebugLog.enabled  ) {

                t.printStackTrace()
            }
        }

        try {

            networkState = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (t: Exception) {

            if (DebugLog.enabled) {

                t.printStackTrace()
            }
        }

      if (!gpsState && !networkState)
          report(PositionProviderStatus.RESOLUTION_REQUIRED)
      else
          report(PositionProviderStatus.DISABLED)

    }

    /** The holder's listener takes the new PositionProviderStatus. */
    @Suppress("UNCHECKED_CAST")
    private fun report(status: PositionProviderStatus) =
        (reporter.listener.functionDelegate as (PositionProviderStatus) -> Unit).invoke(status)
}
