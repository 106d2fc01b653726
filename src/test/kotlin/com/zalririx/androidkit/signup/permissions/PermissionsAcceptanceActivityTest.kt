/*
 * Checks that the permissions acceptance screen requests only the tracking permissions not yet
 * granted and finishes with RESULT_OK even when all of them are denied. Notifications are granted
 * before the activity is built, so POST_NOTIFICATIONS is left out of the expected request. The
 * test then sends back an all-denied result and reads the result code from the activity shadow.
 */
package com.zalririx.androidkit.signup.permissions

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsAcceptanceActivityTest {

    @Test
    fun `asks for the tracking permissions not granted yet and ends the step with OK either way`() {
        // The request is already recorded when setup() returns, so this grant has to come before
        // the activity is built.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(PermissionsAcceptanceActivity::class.java).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.BLUETOOTH_SCAN,
            ),
            request.requestedPermissions.toList(),
        )

        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
