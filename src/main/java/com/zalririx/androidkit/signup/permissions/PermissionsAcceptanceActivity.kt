/*
 * Collects the permissions that are not granted yet and asks for them in one request. The step
 * finishes with RESULT_OK whatever the user answers, or at once when nothing is missing.
 */
package com.zalririx.androidkit.signup.permissions

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import permissions.ActivityRecognitionChecker
import permissions.BluetoothScanPermissionChecker
import permissions.LocationPermissionChecker2
import permissions.NotificationsPermissionChecker
import permissions.PermissionChecker

/**
 * The login's permissions step: asks at once for each permission that tracking needs and that is
 * not granted yet (location, activity recognition, Bluetooth scan, notifications). Granted or
 * not, the step ends with RESULT_OK, and the login goes on.
 */
class PermissionsAcceptanceActivity : PermissionsAcceptanceActivityBase() {

    /**
     * The callback ignores the grant map, so refusals end the step the same way as grants.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation nothing is launched again, so a request that is already showing is not
        // made twice.
        if (savedInstanceState != null) return
        val missing = missingPermissions()
        if (missing.isEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            permissionLauncher.launch(missing.toTypedArray())
        }
    }

    private fun missingPermissions(): List<String> {
        val checker = PermissionChecker(this)
        val sdk = Build.VERSION.SDK_INT
        return buildList {
            // Location adds both fine and coarse, as the location request screen does.
            if (!LocationPermissionChecker2(checker).isGranted()) {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Activity recognition is a runtime permission only from Android 10 (Q) on, so older
            // versions never ask for it.
            if (sdk >= Build.VERSION_CODES.Q && !ActivityRecognitionChecker(checker, sdk).isGranted()) {
                add(Manifest.permission.ACTIVITY_RECOGNITION)
            }
            // Bluetooth scan and notifications are added whenever their checkers, given the SDK
            // level, report them as not granted.
            if (!BluetoothScanPermissionChecker(checker, sdk).isGranted()) {
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
            if (!NotificationsPermissionChecker(checker, sdk).isGranted()) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
