/*
 * Reports whether the Bluetooth adapter is on, and which of the two permissions needed for
 * scanning are missing. Which scan permission is checked depends on both the device's SDK level
 * and the app's target SDK.
 */
package com.zalririx.sdk.api.utils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

class BluetoothPermissionChecker(val context: Context) : PermissionChecker(context) {

  fun hasBluetoothScanPermission(): Boolean = missingPermissions().isEmpty()

  /**
   * Returns false when the manager has no adapter.
   */
  fun isBluetoothEnabled(): Boolean =
      (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
          .adapter
          ?.isEnabled
          ?: false

  /**
   * For example, an Android S device running an app that targets 30 checks BLUETOOTH_ADMIN.
   * BLUETOOTH_SCAN is checked only when both levels are S or higher.
   */
  fun missingPermissions(): Set<String> {
    val androidSPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    val relevantPermissions =
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            if (androidSPlus && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S) {
              Manifest.permission.BLUETOOTH_SCAN
            } else {
              Manifest.permission.BLUETOOTH_ADMIN
            })
    return relevantPermissions.filterNot(::permissionGranted).toSet()
  }
}
