package com.zalririx.androidkit.signup

import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment
import com.zalririx.androidkit.signup.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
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

    private fun StartupActivity.shownFragment() =
        supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment

    private fun StartupActivity.clickContinue() {
        findViewById<TextView>(R.id.continueButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the launcher shows the welcome screen and continue goes on to the login`() {
        val activity = start()
        assertTrue(activity.application is ZalririxApplication)
        assertTrue(activity.shownFragment() is WelcomeFragment)

        activity.clickContinue()

        assertEquals(StartupActivity.LOGIN_ACTIVITY, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `on a rooted device continue goes to the rooted device screen instead`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        val activity = start()

        activity.clickContinue()

        assertTrue(activity.shownFragment() is RootedDeviceFragment)
        assertEquals(app.getString(R.string.JailbrokenHeadingTitle), activity.findViewById<TextView>(R.id.rootedTitle)!!.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
