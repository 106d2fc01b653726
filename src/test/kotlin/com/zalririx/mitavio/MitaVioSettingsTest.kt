/*
 * Checks the smart stop settings screen against the user's preferences at the backend. The test
 * signs in with the session's phone and grants the notification permission. It then builds the
 * settings activity, waits for the loading indicator to go away and checks that the switch starts
 * off. Two clicks on the settings row turn the switch on and then off. After each click the
 * preferences are read straight from the backend through a UserApiClient from the app graph, to
 * confirm the screen wrote them.
 */
package com.zalririx.mitavio

import android.Manifest
import android.widget.CompoundButton
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.data.port.UserApiClient
import com.zalririx.mitavio.ui.MitaVioSettingsActivity
import com.zalririx.mitavio.ui.MitaVioSettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone
import stubs.settle

/** Job 33: the smart stop setting, read from and switched at the user's preferences. */
@RunWith(RobolectricTestRunner::class)
class MitaVioSettingsTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the smart stop switch shows the user's preference and turns it on and off at the backend`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        val graph = app.graph
        assertTrue(signInWithPhone(session).isSuccess)
        // Granted before the activity is built, so the screen starts with the notification
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Client on the app graph's backend, used to read the preferences without going through
        // the screen.
        val preferences = graph.backend.create(UserApiClient::class.java)

        val activity = Robolectric.buildActivity(MitaVioSettingsActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host) as NavHostFragment
        // single() fails unless the nav host holds exactly one fragment, the settings screen.
        val fragment = host.childFragmentManager.fragments.single() as MitaVioSettingsFragment
        // Clicks go to this row group, not to the switch, so the test expects the whole row to
        // toggle it.
        val group = fragment.requireView().findViewById<android.view.View>(R.id.constraint_layout_smart_stop_settings_group)!!
        val switch = fragment.requireView().findViewById<CompoundButton>(R.id.switch_smart_stop_settings_button)!!
        assertEquals("Smart stop", activity.supportActionBar?.title)
        val progress = fragment.requireView().findViewById<android.view.View>(R.id.progress_circle_smart_stop_settings_loading)!!
        // Until the indicator is gone the switch may still show its default state rather than the
        // user's preference.
        settle { progress.visibility == android.view.View.GONE }
        assertFalse(switch.isChecked)

        group.performClick()
        // Waits for the switch to flip before the backend is read.
        settle { switch.isChecked }
        assertTrue(switch.isChecked)
        // The preferences read back from the backend now have mitaVio enabled.
        assertTrue(runBlocking { preferences.getPreferences() }.mitaVio.enabled)

        group.performClick()
        // The second click must turn the switch back off, and the backend must follow.
        settle { !switch.isChecked }
        assertFalse(runBlocking { preferences.getPreferences() }.mitaVio.enabled)
    }
}
