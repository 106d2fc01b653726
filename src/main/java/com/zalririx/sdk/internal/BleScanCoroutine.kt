/*
 * Runs a low-power BLE scan for iBeacon advertisements inside a callback flow, and keeps the SDK
 * warnings about Bluetooth state and missing permissions up to date. bleScan sets the first
 * Bluetooth-disabled warning, registers a receiver for adapter state changes and starts the scan.
 * It then suspends until the consumer goes away, and at that point it stops the scan and
 * unregisters the receiver. updateScanState controls whether scanning starts: with no missing
 * permissions it scans; otherwise it stores the missing set in a warning, which carries an action
 * that can start the scan later, and stops any running scan. The same BleScanCallback instance is
 * used to start and to stop a scan, because the scanner identifies a scan by its callback.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.IntentFilter
import android.util.Log
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/**
 * The beacons the BLE scan sees, for the station lookup by beacon: the scan runs on [scope] while
 * anyone collects, and each scan result goes through [BeaconScanMapper].
 */
internal fun beaconFlow(bleSource: BleScannerFactory, scope: CoroutineScope): SharedFlow<BeaconId> =
    flow { callbackFlow { bleScan(bleSource, this) }.collect(BeaconScanMapper(this)) }
        .shareIn(scope, SharingStarted.WhileSubscribed())

/**
 * Suspends for as long as the producer is open; every scan result reaches producerScope through
 * BleScanCallback.
 */
internal suspend fun bleScan(
    bleSource: BleScannerFactory,
    producerScope: ProducerScope<ScanResult>
) {
    val scanCallback = BleScanCallback(producerScope)
    val bluetoothReceiver = BluetoothStateReceiver(bleSource, scanCallback)
    // Sets the warning from the current adapter state before any state-change broadcast can
    // arrive.
    if (bleSource.bluetoothPermissionChecker.isBluetoothEnabled()) {
        bleSource.warningManager.removeWarnings(setOf(JourneyTracking.Warning.BluetoothDisabled))
    } else {
        bleSource.warningManager.addWarnings(setOf(JourneyTracking.Warning.BluetoothDisabled))
    }
    bleSource.context.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    if (DebugLog.enabled) {
        Log.d("BleFlow", "registerReceiver", null)
    }
    restartScan(bleSource, scanCallback)
    // Suspends until the collector cancels or the channel closes; callbackFlow fails if its block
    // returns without waiting like this. The cleanup runs inside the lambda.
    producerScope.awaitClose {
        stopScanAndUnregister(bleSource, bluetoothReceiver, scanCallback)
    }
}

/**
 * Runs the permission check again; the scan starts only when no permission is missing.
 */
internal fun restartScan(
    bleSource: BleScannerFactory,
    scanCallback: BleScanCallback
) {
    updateScanState(bleSource, scanCallback)
}

private fun stopScanAndUnregister(
    bleSource: BleScannerFactory,
    bluetoothReceiver: BluetoothStateReceiver,
    callback: BleScanCallback
) {
    // If findBluetoothLeScanner returns null, no stopScan call is made, but the receiver is still
    // unregistered.
    bleSource.findBluetoothLeScanner(bleSource.context)?.stopScan(callback)
    // unregisterReceiver throws if the receiver is not registered. That error is logged only when
    // DebugLog is enabled and is otherwise swallowed.
    try {
        bleSource.context.unregisterReceiver(bluetoothReceiver)
    } catch (e: Exception) {
        if (DebugLog.enabled) {
            Log.e("BleFlow", "unregister Bluetooth receiver", e)
        }
    }
}

/**
 * Unlike stopScanAndUnregister, this leaves the receiver registered and does not change any
 * warning.
 */
internal fun stopScan(
    bleSource: BleScannerFactory,
    scanCallback: BleScanCallback
) {
    bleSource.findBluetoothLeScanner(bleSource.context)?.stopScan(scanCallback)
}

private fun updateScanState(
    bleSource: BleScannerFactory,
    scanCallback: BleScanCallback
) {
    with(bleSource.warningManager) {
        // Only the first missing-permissions warning in the store is considered.
        val existingWarning = warnings
            .filterIsInstance<JourneyTracking.Warning.BluetoothMissingPermissions>()
            .firstOrNull()

        val permissions = bleSource.bluetoothPermissionChecker.missingPermissions()

        // When nothing is missing, any old permission warning is removed before the scan starts.
        if (permissions.isEmpty()) {
            existingWarning?.let {
                removeWarnings(setOf(it))
            }
            val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build()

            // Apple's company identifier followed by the iBeacon prefix
            val filter = ScanFilter.Builder()
                .setManufacturerData(76, byteArrayOf(2, 21))
                .build()

            // A null scanner means no scan is started, and no warning records that.
            bleSource.findBluetoothLeScanner(bleSource.context)
                ?.startScan(listOf(filter), scanSettings, scanCallback)
        } else {
            // A warning is added only when none exists. An existing one is replaced only if the
            // set of missing permissions has changed, so repeated calls with the same missing set
            // leave it as it is.
            if (existingWarning == null) {
                addWarnings(
                    setOf(
                        JourneyTracking.Warning.BluetoothMissingPermissions(
                            permissions,
                            BeaconScanStarter(bleSource, scanCallback)
                        )
                    )
                )
            } else {
                if (existingWarning.permissions != permissions) {
                    removeWarnings(setOf(existingWarning))
                    addWarnings(
                        setOf(
                            JourneyTracking.Warning.BluetoothMissingPermissions(
                                permissions,
                                StartScanAction(bleSource, scanCallback)
                            )
                        )
                    )
                }
            }
            // stop any running scan
            bleSource.findBluetoothLeScanner(bleSource.context)?.stopScan(scanCallback)
        }
    }
}
