/*
 * Broadcast receiver that, on every broadcast, passes the current network operator to the
 * listener, or null when the system does not return a TelephonyManager.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

internal class TelephonyOperatorReceiver(val operatorListener: ConnectivityMonitor2) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        operatorListener.callback(
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator
        )
    }
}
