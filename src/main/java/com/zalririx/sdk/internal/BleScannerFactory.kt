/*
 * Holds the context, scope, permission checker and warnings store for Bluetooth work, and looks up
 * the platform Bluetooth LE scanner on demand, yielding null when none can be obtained.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import kotlinx.coroutines.CoroutineScope

internal class BleScannerFactory(
    val context: Context,
    private val externalScope: CoroutineScope,
    val bluetoothPermissionChecker: BluetoothPermissionChecker,
    val warningManager: WarningsStore,
) {

    fun findBluetoothLeScanner(context: Context): BluetoothLeScanner? {
        return try {
            // A missing Bluetooth service makes the cast throw, which the catch turns into a null
            // result.
            val bluetoothAdapter: BluetoothAdapter? =
                (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            return bluetoothAdapter?.bluetoothLeScanner
        } catch (e: Exception) {
            if (DebugLog.enabled) {
                Log.d("BleFlow", "bleScanner exception", e)
            }
            null
        }
    }
}
