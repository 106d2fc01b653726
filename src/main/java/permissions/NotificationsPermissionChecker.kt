/*
 * Checks the notification posting permission, treating it as granted on API levels that lack it.
 */
package permissions

import android.Manifest
import android.os.Build

class NotificationsPermissionChecker(
    private val isPermissionGranted: PermissionChecker,
    private val sdkVersion: Int
) {

    fun isGranted(): Boolean {
        val postNotifications = Build.VERSION_CODES.TIRAMISU

        // From API 33 (Tiramisu) the answer comes from the permission checker.
        return if (sdkVersion >= postNotifications) {
            val notificationsPermission = Manifest.permission.POST_NOTIFICATIONS
            isPermissionGranted.isGranted(notificationsPermission)
        } else {
            // Below API level 33 no runtime permission is needed
            return true
        }
    }
}
