package com.zalririx.androidkit.travel

import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.region.list.RegionListFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone
import stubs.started
import stubs.texts
import stubs.views

/**
 * Job 12 (and 16's panel): the main screen opens on the travel screen, whose journey state container shows the SDK's
 * state; with no location permission the SDK is not ready and the not-ready panel is shown. Its app menu (the drawer)
 * opens the other screens, the region list (job 11) among them.
 * Needs: TravelFragment (.3) in the build and main_nav's start destination @id/travelFragment.
 */
@RunWith(RobolectricTestRunner::class)
class TravelScreenTest {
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

    @Test
    fun `the main screen shows the SDK's not-ready state on the travel screen`() {
        assertTrue(signInWithPhone(session).isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        var travel: TravelFragment? = null
        settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.also { travel = it } != null }
        val container = travel!!.requireView().findViewById<ViewGroup>(R.id.journeyStateViewContainer)!!
        settle { container.childCount > 0 && container.getChildAt(0).javaClass.simpleName == "NotReadyStateView" }
        assertEquals("NotReadyStateView", container.getChildAt(0).javaClass.simpleName)
        assertTrue("the panel names the reason", texts(container.getChildAt(0)).first().isNotEmpty())
    }

    @Test
    fun `the app menu opens the history and the region list`() {
        assertTrue(signInWithPhone(session).isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        var travel: TravelFragment? = null
        settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.also { travel = it } != null }
        val menu = travel!!.requireView().findViewById<ViewGroup>(R.id.drawer)!!
        fun item(title: String) = views(menu).first { it is TextView && it.text == title }

        item("History").performClick()
        assertEquals(HistoryActivity::class.java.name, started { it.component?.className == HistoryActivity::class.java.name }?.component?.className)
        item("Regions").performClick()
        settle { host.childFragmentManager.primaryNavigationFragment is RegionListFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RegionListFragment)
    }
}
