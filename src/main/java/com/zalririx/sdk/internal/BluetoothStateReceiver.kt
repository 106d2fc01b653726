/*
 * Listens for Bluetooth adapter state broadcasts and keeps BLE scanning and the BluetoothDisabled
 * warning in step with them. Turning on restarts the scan and clears the warning; turning off
 * stops the scan and raises the warning.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class BluetoothStateReceiver(
    private val journeyFlow: BleScannerFactory,
    private val bleStateHandler: BleScanCallback
) : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    val action = intent?.action
    // Null intents and any other broadcast action are ignored.
    if (intent == null || BluetoothAdapter.ACTION_STATE_CHANGED != action) return
    // A missing extra reads as ERROR and, like the turning-on and turning-off states, is only
    // logged.
    when (val state =
        intent.getIntExtra(
            BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
      BluetoothAdapter.STATE_ON -> {
        DebugLog.debug("BleFlow", "STATE_ON")
        restartScan(journeyFlow, bleStateHandler)
        journeyFlow.warningManager
            .removeWarnings(setOf(JourneyTracking.Warning.BluetoothDisabled))
      }
      BluetoothAdapter.STATE_OFF -> {
        DebugLog.debug("BleFlow", "STATE_OFF")
        stopScan(journeyFlow, bleStateHandler)
        journeyFlow.warningManager
            .addWarnings(setOf(JourneyTracking.Warning.BluetoothDisabled))
      }
      else -> DebugLog.debug("BleFlow", "state = $state")
    }
  }
}
