/*
 * Checks the activity recognition permission under the name that the running API level uses.
 */
package permissions

import android.Manifest
import android.os.Build

class ActivityRecognitionChecker(
    private val isPermissionGranted: PermissionChecker,
    private val sdkVersion: Int
) {

    companion object {
        private const val ACTIVITY_RECOGNITION_LEGACY =
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        private const val ACTIVITY_RECOGNITION = Manifest.permission.ACTIVITY_RECOGNITION
    }

    fun isGranted(): Boolean {
        // Above API 28 the platform permission is checked; on 28 and below the legacy permission
        // name is checked instead.
        return if (sdkVersion > Build.VERSION_CODES.P) {
            isPermissionGranted.isGranted(ACTIVITY_RECOGNITION)
        } else {
            isPermissionGranted.isGranted(ACTIVITY_RECOGNITION_LEGACY)
        }
    }
}
