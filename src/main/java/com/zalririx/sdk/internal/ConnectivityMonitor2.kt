/*
 * Watches connectivity and airplane-mode broadcasts through one receiver that is built with this
 * monitor, and answers on-demand queries for airplane mode and the current cell's radio
 * technology. startListening stores the callback and registers the receiver; stopListening
 * unregisters it and resets the callback to a no-op.
 */
package com.zalririx.sdk.internal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import com.zalririx.sdk.internal.domains.ConnectivityEvent

internal class ConnectivityMonitor2(
    val context: Context
) {
    private val receiver: TelephonyOperatorReceiver = TelephonyOperatorReceiver(this)

    var callback: (String?) -> Unit = {}

    fun startListening(callback: (String?) -> Unit) {
        this.callback = callback
        // The same receiver is registered under two filters; one unregisterReceiver call later
        // removes both registrations.
        context.registerReceiver(receiver, IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    /**
     * Returns true when the airplane mode is on and false otherwise
     */
    fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    fun getRadioAccessTechnology(): ConnectivityEvent.RadioAccessTechnology {
        // Cell info needs fine location, so without it the answer is unknown at once.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ConnectivityEvent.RadioAccessTechnology.unknown
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Takes the first cell whose type is recognized: for cells [unrecognized, LTE] the first
        // maps to null and the result is rat_4g.
        val radioAccessTechnology: ConnectivityEvent.RadioAccessTechnology? = telephonyManager?.allCellInfo?.let { cellInfoList ->
            cellInfoList.firstNotNullOfOrNull { cellInfo ->
                when (cellInfo) {
                    // 2G
                    is CellInfoGsm -> ConnectivityEvent.RadioAccessTechnology.rat_2g
                    is CellInfoCdma -> ConnectivityEvent.RadioAccessTechnology.rat_2g
                    // 3G
                    is CellInfoWcdma -> ConnectivityEvent.RadioAccessTechnology.rat_3g
                    // 4G
                    is CellInfoLte -> ConnectivityEvent.RadioAccessTechnology.rat_4g
                    else -> null
                }
            }
        }
        // A null or empty cell list, or no recognized cell, yields unknown.
        return radioAccessTechnology ?: ConnectivityEvent.RadioAccessTechnology.unknown
    }

    fun stopListening() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // Android throws IllegalArgumentException when the receiver is not registered, so
            // stopping twice or before starting is tolerated.
            DebugLog.debug("E2", "unable to unregister receiver")
            // that's okay, receiver was not or already unregistered
        }
        callback = {}
    }
}
