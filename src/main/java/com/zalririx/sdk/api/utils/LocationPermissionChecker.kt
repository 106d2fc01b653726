/*
 * Grades the app's location access as NONE, COARSE or FINE from the two runtime location
 * permissions, and reports whether the GPS provider is enabled.
 */
package com.zalririx.sdk.api.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager

class LocationPermissionChecker(context: Context) : PermissionChecker(context) {

  /**
   * The safe cast leaves this null when the service is not a LocationManager, and
   * isLocationManagerEnabled then returns false.
   */
  private val locationManager =
      context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

  enum class LocationPermission {
    NONE,
    COARSE,
    FINE
  }

  /**
   * FINE needs both permissions. If fine is granted without coarse, both branches fail and the
   * result is NONE.
   */
  fun locationPermission(): LocationPermission =
      when {
        hasAllLocationPermissions() -> LocationPermission.FINE
        hasCoarseLocationPermission() -> LocationPermission.COARSE
        else -> LocationPermission.NONE
      }

  fun hasAllLocationPermissions(): Boolean =
      hasFineLocationPermission() && hasCoarseLocationPermission()

  fun hasFineLocationPermission(): Boolean =
      permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

  fun hasCoarseLocationPermission(): Boolean =
      permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

  fun isLocationManagerEnabled(): Boolean =
      locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
}
