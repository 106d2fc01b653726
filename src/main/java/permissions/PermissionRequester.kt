/*
 * Reports which runtime permissions are held and drives the location permission request. Each
 * has-check delegates to its own checker. Location is requested by showing a non-cancelable
 * explanation dialog that, on Allow, launches the caller's launcher for fine and coarse location;
 * the caller must pass the launcher's result map back to onLocationPermissionResult. Whether the
 * dialog may appear again is kept in memory in shouldShowRationale, while the requested flags for
 * activity recognition, Bluetooth scan and notifications are persisted in the key-value store.
 */
package permissions

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.zalririx.common.resources.R
import com.zalririx.common.ui.R as UiR
import logging.Logger
import app.prefs.KeyValueStore

class PermissionRequester(
    private val locationPermissionChecker: LocationPermissionChecker2,
    private val activityPermissionChecker: ActivityRecognitionChecker,
    private val notificationsPermissionChecker: NotificationsPermissionChecker,
    private val bluetoothPermissionChecker: BluetoothScanPermissionChecker,
    private val isPermissionGranted: PermissionChecker,
    private val preferencesRepository: KeyValueStore
) {

    /**
     * Starts true for each instance, is cleared once the dialog is shown or when a result grants
     * nothing, and is set again by Don't allow. For example, Allow followed by a coarse-only grant
     * leaves it false, so later requests return early.
     */
    private var shouldShowRationale = true

    companion object {
        private const val activityPermissionRequestedKey = "activity_permission_requested"
        private const val bluetoothPermissionRequestedKey = "bluetooth_scan_permission_requested"
        private const val notificationsPermissionRequestedKey = "notifications_permission_requested"
    }

    /**
     * Reads the persisted flag; an absent key or a failed read both give false.
     */
    suspend fun wasActivityPermissionRequested(): Boolean {
        return preferencesRepository.getBoolean(key = activityPermissionRequestedKey, default = false)
            .getOrDefault(defaultValue = false)
    }

    fun hasActivityPermission(): Boolean {
        return activityPermissionChecker.isGranted()
    }

    fun hasLocationPermission(): Boolean {
        return locationPermissionChecker.isGranted()
    }

    fun hasBluetoothScanPermission(): Boolean {
        return bluetoothPermissionChecker.isGranted()
    }

    fun hasNotificationsPermission(): Boolean {
        return notificationsPermissionChecker.isGranted()
    }

    /**
     * Fine is tested first, so a map granting both logs the precise case; a missing key counts as
     * not granted, and only the no-grant branch clears the flag.
     */
    fun onLocationPermissionResult(permissions: Map<String, Boolean>) = when {
        permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) ->
            Logger.info("Precise location permission granted.")
        permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) ->
            Logger.warning("Only approximate location permission granted.")
        else -> // Access to location is denied.
            Logger.warning("No location permission granted.")
            .also { shouldShowRationale = false }
    }

    fun requestLocationPermission(
        activity: Activity,
        activityResultLauncher: ActivityResultLauncher<Array<String>>
    ) {
        if (!isPermissionGranted.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!shouldShowRationale) {
                Logger.verbose("Location permission already requested")
                return
            }

            val shouldDisplayRequest = shouldShowRationale
            val permissionsToRequest = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            Logger.debug("Can Location Permission Alert Dialog be Presented: $shouldDisplayRequest")

            // The dialog cannot be dismissed by back or outside taps, so one of the two buttons
            // decides; the flag is cleared as soon as the dialog is shown, before either button is
            // pressed.
            AlertDialog
                .Builder(activity, UiR.style.AlertDialogStyle)
                .setTitle(R.string.LocationPrePermissionTitle)
                .setMessage(R.string.LocationPrePermissionMessage)
                .setPositiveButton(R.string.PermissionAllow) { dialog, which ->
                    onAllowClicked(activityResultLauncher, permissionsToRequest, dialog, which)
                }
                .setNegativeButton(R.string.PermissionDontAllow) { dialog, which ->
                    onDenyClicked(dialog, which)
                }
                .setCancelable(false)
                .create()
                .also { it.show() }
                .also { shouldShowRationale = false }
        } else {
            Logger.debug("Fine Location permission already granted")
        }
    }

    private fun onAllowClicked(
        activityResultLauncher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>,
        dialog: DialogInterface,
        which: Int,
    ) {
        Logger.debug("Allow access clicked")
        activityResultLauncher.launch(permissions)
    }

    /**
     * Re-enabling the flag lets the next request show the dialog again.
     */
    private fun onDenyClicked(dialog: DialogInterface, which: Int) {
        Logger.debug("Don't allow access clicked")
        shouldShowRationale = true
    }

    suspend fun saveBluetoothScanRequested() {
        preferencesRepository.setBoolean(key = bluetoothPermissionRequestedKey, value = true)
    }

    suspend fun saveNotificationsRequested() {
        preferencesRepository.setBoolean(key = notificationsPermissionRequestedKey, value = true)
    }

    suspend fun saveActivityRequested() {
        preferencesRepository.setBoolean(key = activityPermissionRequestedKey, value = true)
    }
}
