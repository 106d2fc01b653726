/*
 * Reports power-save mode by first checking two vendor-specific system settings and then the
 * platform PowerManager flag. Either vendor setting short-circuits to true. It also registers a
 * caller's receiver for the matching vendor and platform broadcasts plus battery changes.
 * unregisterReceiver tolerates a receiver that is not registered.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat

internal class PowerSaveMonitor(private val context: Context) {

    fun registerReceiver(receiver: BroadcastReceiver) {
        val intentFilter = IntentFilter().apply {
            addAction(MIUI_BATTERY_SAVE_MODE_ACTION)
            addAction(HUAWEI_BATTERY_SAVE_MODE_ACTION)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }
        // The receiver is registered as exported so that broadcasts sent by other apps, such as
        // the vendor actions, can reach it. Because ACTION_BATTERY_CHANGED is sticky, the receiver
        // may get the current battery state right away.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun isPowerSaveModeEnabled(): Boolean {
        // A default of -1 means a missing setting never counts as on. Only the exact value 1 here,
        // or 4 for the second setting, is treated as power-save.
        val isMIUIPowerSaveModeOn = Settings
            .System
            .getInt(context.contentResolver, MIUI_POWER_SAVING_MODE, -1) == 1

        val isHuaweiPowerSaveModeOn = Settings
            .System
            .getInt(context.contentResolver, HUAWEI_SMART_MODE, -1) == 4

        return if (isMIUIPowerSaveModeOn || isHuaweiPowerSaveModeOn) {
            true
        } else {
            // The as? cast yields null instead of throwing, and a null result ends in false with
            // an optional debug log.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (powerManager != null) {
                powerManager.isPowerSaveMode
            } else {
                if (DebugLog.enabled) {
                    Log.d("I", "Could not find PowerManager", null)
                }
                false
            }
        }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        // The platform throws IllegalArgumentException for a receiver that is not registered. That
        // exception is caught and only logged, so repeated calls do not crash.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException){
            if (DebugLog.enabled) {
                Log.d("I", "Unable to unregister receiver", null)
            }
        }
    }

    companion object {
        private const val MIUI_BATTERY_SAVE_MODE_ACTION = "miui.intent.action.POWER_SAVE_MODE_CHANGED"
        private const val MIUI_POWER_SAVING_MODE = "POWER_SAVE_MODE_OPEN"
        private const val HUAWEI_BATTERY_SAVE_MODE_ACTION = "huawei.intent.action.POWER_MODE_CHANGED_ACTION"
        private const val HUAWEI_SMART_MODE = "SmartModeStatus"
    }
}
