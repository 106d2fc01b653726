/*
 * Reports location permission as granted only when both fine and coarse location are granted.
 */
package permissions

import android.Manifest

class LocationPermissionChecker2(private val isPermissionGranted: PermissionChecker) {

    private fun hasCoarseLocation() = isPermissionGranted.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    private fun hasFineLocation() = isPermissionGranted.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun isGranted(): Boolean {
        // A coarse-only grant therefore yields false.
        return (hasFineLocation() && hasCoarseLocation())
    }
}
