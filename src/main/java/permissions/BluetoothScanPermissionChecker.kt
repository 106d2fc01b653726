/*
 * Checks the Bluetooth scan permission, which exists as a runtime permission only from API 31.
 */
package permissions

import android.Manifest
import android.os.Build

class BluetoothScanPermissionChecker(
    private val isPermissionGranted: PermissionChecker,
    private val sdkVersion: Int
) {

    fun isGranted(): Boolean {
        val bluetoothScan = Build.VERSION_CODES.S

        // Below API 31 this returns true without asking the checker.
        return if (sdkVersion >= bluetoothScan) {
            val bluetoothScanPermission = Manifest.permission.BLUETOOTH_SCAN
            isPermissionGranted.isGranted(bluetoothScanPermission)
        } else {
            true
        }
    }
}
