/*
 * Base class for the permission checkers: a permission counts as granted only when ContextCompat
 * reports PERMISSION_GRANTED for the given context.
 */
package com.zalririx.sdk.api.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

open class PermissionChecker(private val context: Context) {

  fun permissionGranted(permission: String): Boolean =
      ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
