/*
 * Watches location provider changes: onEvent stores a callback and registers one shared receiver
 * for PROVIDERS_CHANGED_ACTION. The receiver calls back through the callback field, and onReset
 * unregisters it and swaps in a no-op.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager

internal class SettingsReceiverRegistrar(
    private val applicationContext: Context
) : SettingsChangeObserver {

    private val receiver: SettingsChangeReceiver = SettingsChangeReceiver(this)

    /**
     * Public so the receiver can read the current callback on each broadcast.
     */
    var callback: () -> Unit = ::doNothing

    private val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

    override fun onEvent(callback: () -> Unit) {
        this.callback = callback
        register(applicationContext, receiver)
    }

    override fun onReset() {
        unregister(applicationContext, receiver)
        callback = ::ignoreChange
    }

    private fun doNothing() {}

    private fun ignoreChange() {}

    private fun register(applicationContext: Context, receiver: SettingsChangeReceiver) {
        DebugLog.debugWithThrowable("v9", "registerReceiver=$receiver", null)
        applicationContext.registerReceiver(receiver, filter)
    }

    private fun unregister(applicationContext: Context, receiver: SettingsChangeReceiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so onReset can run twice or before onEvent without crashing.
        try {
            DebugLog.debug("v9", "unregisterSettingsChangeReceiver=${receiver.hashCode()}")
            applicationContext.unregisterReceiver(receiver)
        } catch (e: Exception) {
            DebugLog.debug("v9", "Already unregistered broadcast receiver")
        }
    }
}
