/*
 * Robolectric tests for StartupActivity's welcome flow with no backend session. Each test builds
 * the activity fresh, reads the shown screen from the nav host's primary fragment, and drives it
 * by clicks, each followed by draining the main looper. The location request is answered by
 * calling onRequestPermissionsResult directly, with every permission either granted or denied. A
 * grant, or setting up later after a denial, must start LoginActivity; on a device with a certain
 * package installed before start, Continue must show the rooted-device screen and start nothing.
 */
package com.zalririx.androidkit.signup

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragment
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionRequestFragment
import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment
import com.zalririx.androidkit.signup.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    private fun start() = Robolectric.buildActivity(StartupActivity::class.java).setup().get()

    /**
     * The nav host's primary navigation fragment is the screen on display; the !! fails if the
     * layout has no nav host.
     */
    private fun StartupActivity.shownFragment() =
        supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment

    private fun StartupActivity.click(id: Int) {
        findViewById<TextView>(id)!!.performClick()
        // Idling right after each click lets posted navigation and starts finish before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun StartupActivity.clickContinue() = click(R.id.continueButton)

    /** Whether the login was started since the last look (the permission dialog is started too). */
    private fun StartupActivity.startedLogin() =
        generateSequence { shadowOf(this).nextStartedActivity }.toList().any { it.component?.className == "com.zalririx.androidkit.login.ui.LoginActivity" }

    /** Continues from the welcome screen to the location request and answers it. */
    private fun StartupActivity.answerLocationRequest(result: Int) {
        clickContinue()
        assertTrue(shownFragment() is LocationPermissionRequestFragment)
        click(R.id.allowLocationButton)
        val request = shadowOf(this).lastRequestedPermission
        // Every requested permission gets the same result, filled in by the IntArray initializer.
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the launcher shows the welcome screen and continue goes on to the login once location is allowed`() {
        val activity = start()
        assertTrue(activity.application is ZalririxApplication)
        assertTrue(activity.shownFragment() is WelcomeFragment)

        activity.answerLocationRequest(PackageManager.PERMISSION_GRANTED)

        assertTrue(activity.startedLogin())
        // Starting the login also finishes the startup screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a refused location shows the denied screen, and setting it up later goes on to the login`() {
        val activity = start()

        activity.answerLocationRequest(PackageManager.PERMISSION_DENIED)

        assertTrue(activity.shownFragment() is LocationPermissionDeniedFragment)
        // This call empties the queue after the denial, so the true result below can only come
        // from the set-up-later click.
        assertFalse(activity.startedLogin())
        activity.click(R.id.setUpLaterButton)
        assertTrue(activity.startedLogin())
    }

    @Test
    fun `on a rooted device continue goes to the rooted device screen instead`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        // The package is installed before the activity is built, so the check made on Continue
        // sees it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        val activity = start()

        activity.clickContinue()

        assertTrue(activity.shownFragment() is RootedDeviceFragment)
        assertEquals(app.getString(R.string.JailbrokenHeadingTitle), activity.findViewById<TextView>(R.id.rootedTitle)!!.text.toString())
        // Only the rooted screen appears, and no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
