/*
 * Turns each power-related broadcast into a PowerEvent for the monitor. The event combines the
 * battery fraction, the charging state, the power-save mode and the server clock's current time.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.zalririx.sdk.internal.domains.events.PowerEvent

/**
 * The receiver on external power state changes
 */
internal class PowerEventReceiver(private val powerState: PowerEventMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val batteryOptimizationStatus: Boolean =
            powerState.batteryOptimizationRequester.isPowerSaveModeEnabled()
        // A broadcast without a level extra falls back to the sticky ACTION_BATTERY_CHANGED
        // intent, which is read by registering a null receiver. If that is unavailable, the
        // original intent is used and the defaults below apply.
        val batteryIntent: Intent = if (intent.hasExtra(BatteryManager.EXTRA_LEVEL)) intent
            else context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
        val batteryLevel: Int = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val batteryScale: Int = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val chargePlug: Int = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        // Any non-zero plug type counts as charging.
        val isCharging = chargePlug != 0
        // The level is divided by the scale, so 45 out of 100 gives 0.45.
        powerState.notifyPowerEvent(
            PowerEvent(
                batteryLevel.toFloat() / batteryScale.toFloat(),
                isCharging,
                batteryOptimizationStatus,
                powerState.serverClock.now()
            )
        )

    }
}
