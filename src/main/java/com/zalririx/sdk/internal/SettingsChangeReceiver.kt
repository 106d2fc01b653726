/*
 * Ignores the intent and runs the registrar's current callback, which onEvent and onReset replace.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class SettingsChangeReceiver(private val registrar: SettingsReceiverRegistrar) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        registrar.callback.invoke()
    }
}
