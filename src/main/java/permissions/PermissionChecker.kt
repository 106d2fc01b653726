/*
 * Asks the platform whether the given context holds a given permission.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(private val context: Context) {

    fun isGranted(permission: String): Boolean {
        val granted = ContextCompat.checkSelfPermission(context, permission)
        // Any result other than granted, such as denied, counts as false.
        return granted == PackageManager.PERMISSION_GRANTED
    }
}
