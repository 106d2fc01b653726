/*
 * Decides whether a location provider can be used. On Android P and later it asks the
 * LocationManager about that provider. On earlier versions it reads the secure location mode
 * setting instead.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import com.zalririx.sdk.api.utils.AndroidVersionChecker

internal object LocationUtils {
  const val DEFAULT_VALUE = 0

  fun isLocationProviderUsable(expectedProvider: String, context: Context): Boolean {
    // From Android P on, ask the LocationManager whether the provider is enabled
    if (AndroidVersionChecker.deviceRunsAtLeastAndroidP()) {
      // A missing LocationManager counts as unusable.
      return context.locationManager()?.isProviderEnabled(expectedProvider) ?: false
    } else {
      try {
        val isGpsEnabled: Int =
          Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        // Only high accuracy and unrecognised modes pass. For example, battery saving returns
        // false whatever provider was asked for, because expectedProvider is not consulted on this
        // path.
        when (isGpsEnabled) {
          Settings.Secure.LOCATION_MODE_BATTERY_SAVING,
          Settings.Secure.LOCATION_MODE_SENSORS_ONLY,
          Settings.Secure.LOCATION_MODE_OFF -> {
            DebugLog.debug("n9", "isAccuracyAppropriate(): false | MODE => $isGpsEnabled")
            return false
          }
          Settings.Secure.LOCATION_MODE_HIGH_ACCURACY -> {
            DebugLog.debug("n9", "isAccuracyAppropriate(): true | MODE => $isGpsEnabled")
            return true
          }
          else -> {
            DebugLog.debug("n9", "isAccuracyAppropriate(): true default | MODE => $isGpsEnabled")
            return true
          }
        }
      } catch (ex: Settings.SettingNotFoundException) {
        // If the setting cannot be read, the provider is reported as usable.
        DebugLog.errorWithThrowable("n9", "isAccuracyAppropriate(): error: ${ex.message}", ex)
        return true
      }
    }
  }
}

internal fun Context.locationManager(): LocationManager? =
  getSystemService(Context.LOCATION_SERVICE) as? LocationManager
