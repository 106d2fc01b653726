/*
 * Reports whether activity recognition is granted, checking the platform permission on Android Q
 * and later and the Google Play services permission name on older releases.
 */
package com.zalririx.sdk.api.utils

import android.Manifest
import android.content.Context

class ActivityPermissionChecker(context: Context) : PermissionChecker(context) {
  companion object {

    const val ACTIVITY_RECOGNITION_GMS: String =
        "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
  }

  fun hasActivityPermission(): Boolean =
      if (AndroidVersionChecker.deviceRunsAtLeastAndroidQ()) {
        permissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
      } else {
        permissionGranted(ACTIVITY_RECOGNITION_GMS)
      }
}
