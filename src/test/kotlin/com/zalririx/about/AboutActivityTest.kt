/*
 * Checks that the app menu's "About" entry leads to AboutActivity, which opens on AboutFragment
 * and navigates on to PartnersFragment with the partners title and 36 partners in its view model.
 * A single StubSession is shared by the class: it is created before the first test and stopped
 * after the last. shownFragment reads the nav host's primary navigation fragment, so each check
 * sees the destination currently on top.
 */
package com.zalririx.about

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalririx.about.ui.AboutActivity
import com.zalririx.about.ui.AboutFragment
import com.zalririx.about.ui.partners.PartnersFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import partners.PartnersViewModel
import stubs.StubSession
import stubs.signInWithPhone
import stubs.startedFromAppMenu

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    companion object {
        private lateinit var session: StubSession

        @JvmStatic
        @BeforeClass
        fun start() {
            session = StubSession()
        }

        @JvmStatic
        @AfterClass
        fun stop() = session.stop()
    }

    private fun AboutActivity.shownFragment(): Fragment? =
        supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun `the app menu's about screen opens on its menu and goes on to the partner list`() {
        // getOrThrow makes a failed sign-in fail the test at once with its own exception, rather
        // than later at an unrelated assertion.
        signInWithPhone(session).getOrThrow()
        val opened = startedFromAppMenu("About")
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        assertTrue(activity.shownFragment() is AboutFragment)

        activity.navController.navigate(R.id.toPartners)
        // Navigation commits its fragment change through the main looper, so without idling it
        // shownFragment would still return AboutFragment.
        shadowOf(Looper.getMainLooper()).idle()

        val partners = activity.shownFragment() as PartnersFragment
        assertEquals(activity.getString(com.zalririx.common.resources.R.string.PartnersTitle), activity.supportActionBar!!.title)
        // ViewModelProvider keyed on the fragment returns the instance that fragment already
        // holds, so this reads the list the screen shows.
        assertEquals(36, ViewModelProvider(partners)[PartnersViewModel::class.java].model.partners.size)
    }
}
