@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.travel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.R
import com.zalririx.about.ui.AboutActivity
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.appfeed.ui.AppFeedActivity
import com.zalririx.companions.ui.CompanionsActivity
import com.zalririx.contact.ui.ContactActivity
import com.zalririx.howitworks.ui.HowItWorkActivity
import com.zalririx.invitefriends.ui.InviteFriendsActivity
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.androidkit.region.list.RegionListFragment
import com.zalririx.common.resources.R as CommonR
import com.zalririx.mitavio.R as MitaVioR
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.internal.BeOutServiceImpl
import com.zalririx.sdk.internal.PollTick
import com.zalririx.sdk.internal.Tracker2
import com.zalririx.sdk.internal.TrackingBeOut
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubSession
import stubs.callBackend
import stubs.loginIntentFromStart
import stubs.settle
import stubs.signInWithPhone
import stubs.started
import stubs.texts
import stubs.trackAtCentral
import stubs.views

/**
 * Job 12 (and 16's panel): the main screen opens on the travel screen, whose journey state container shows the SDK's
 * state; with no location permission the SDK is not ready and the not-ready panel is shown. Its app menu (the drawer)
 * shows each of its items and opens their screens, the region list (job 11) among them. A smart stop the SDK
 * polled from the stand-in counts down on the travel screen. With location off, the not-ready panel tells the SDK's reason in words and its button
 * opens what the app routes the reason to. The community a user chose in an earlier process is the
 * current one again: the traveller settings row names it and the companions button shows as its configuration says.
 * A user who set location up later is asked for it by the travel screen's pre-permission dialog.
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
    fun `every item of the app menu shows in the drawer and opens its screen`() {
        assertTrue(signInWithPhone(session).isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        // The menu's items in their order, each with the screen it opens (the region list is one of the main screen's).
        val screens = listOf(
            SettingsActivity::class, HistoryActivity::class, RegionListFragment::class, PaymentActivity::class, CompanionsActivity::class,
            PromotionsActivity::class, AppFeedActivity::class, InviteFriendsActivity::class, HowItWorkActivity::class,
            ContactActivity::class, AboutActivity::class,
        ).map { it.java.name }
        screens.forEachIndexed { index, screen ->
            var travel: TravelFragment? = null
            settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.takeIf { it.view != null }?.also { travel = it } != null }
            travel!!.requireView().findViewById<View>(AppR.id.menuNavigation)!!.performClick()
            val item = travel!!.requireView().findViewById<ViewGroup>(R.id.drawer)!!.getChildAt(index) as TextView
            // The drawer slides open frame by frame, as the device draws the screen.
            val window = activity.window.decorView
            val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
            settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); window.draw(frame); item.isShown && item.width > 0 && item.height > 0 }
            assertTrue("${item.text} ${item.isShown} ${item.width} ${item.height} ${(item.parent.parent as View).visibility} ${travel!!.requireView().findViewById<androidx.drawerlayout.widget.DrawerLayout>(AppR.id.zalririxLayout)!!.isOpen}", item.text.isNotEmpty() && item.isShown && item.width > 0 && item.height > 0)
            item.performClick()
            if (screen == RegionListFragment::class.java.name) {
                settle { host.childFragmentManager.primaryNavigationFragment is RegionListFragment }
                assertTrue(host.childFragmentManager.primaryNavigationFragment is RegionListFragment)
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                assertEquals(screen, started { it.component?.className == screen }?.component?.className)
            }
        }
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /** The main screen's travel screen, once it shows. */
    private fun travelScreen(): TravelFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        var travel: TravelFragment? = null
        settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.also { travel = it } != null }
        return travel!!
    }

    @Test
    fun `the travel screen counts down a smart stop the SDK polled from the stand-in`() {
        assertTrue(signInWithPhone(session).isSuccess)
        // The SDK's own start-of-session calls finish first, so that it never sees the tracker open.
        settle(50) { false }
        val tracking = trackAtCentral(beOut = true)
        val trackerId = tracking.tracker["id"].asString
        try {
            val travel = travelScreen()
            val sdk = app.graph.sdkHolder.sdkFlow.value
            val journeyTracking = sdk.journeyTracking()
            val beOut = sdk.beOutService() as BeOutServiceImpl
            // The SDK follows the smart stop of the tracker it tracks, as after a check-in.
            beOut.stateHolder.state = TrackingBeOut(
                journeyTracking.javaClass.getDeclaredField("tracker").apply { isAccessible = true }.get(journeyTracking) as Tracker2,
            )
            // The last position is at Harbour, another metro station: the stand-in has the rider out; the SDK's poll reads it.
            callBackend("v2/trackers/$trackerId/events", """[{"type": "position", "latitude": 47.3667, "longitude": 8.5450}]""")
            beOut.stateHolder.onEvent(PollTick)
            var countdown: MitaVioCountdownFragment? = null
            settle { (travel.parentFragmentManager.findFragmentByTag("MitaVioCountdown") as? MitaVioCountdownFragment)?.takeIf { it.view != null }?.also { countdown = it } != null }
            val timer = countdown!!.requireView().findViewById<TextView>(MitaVioR.id.mitaVioCountdownTimer)!!.text.toString()
            assertTrue(timer, timer.matches(Regex("2:00|1:[0-5][0-9]")))

            // Travelling on aborts the planned smart stop in the SDK, and the countdown goes.
            countdown!!.requireView().findViewById<TextView>(MitaVioR.id.mitaVioCountdownContinueBtn)!!.performClick()
            settle { travel.parentFragmentManager.findFragmentByTag("MitaVioCountdown") == null }
            assertTrue(travel.parentFragmentManager.findFragmentByTag("MitaVioCountdown") == null)
            assertTrue(beOut.beOutState is BeOutState.NotPlanned)
        } finally {
            callBackend("v2/trackers/$trackerId/checkout", "{}")
            tracking.end()
        }
    }

    /** The app signed in as a user who chose metro at community selection in an earlier process (kept at the stand-in). */
    private fun signInHavingChosenMetro() {
        assertEquals(200, session.signIn().post("v1/users/me/originalCommunity", """{"id": "metro"}""").code)
        assertTrue(signInWithPhone(session).isSuccess)
    }

    @Test
    fun `the travel screen shows the community chosen in an earlier process, and its companions button`() {
        signInHavingChosenMetro()
        val view = travelScreen().requireView()
        val regionRow = view.findViewById<View>(AppR.id.lorsaRel)!!.findViewById<TextView>(AppR.id.title)!!
        settle { regionRow.text.isNotEmpty() }
        assertEquals("metro", regionRow.text.toString())
        // Metro allows companions.
        settle { view.findViewById<View>(AppR.id.layoutCompanionSelection)!!.isVisible }
        assertTrue(view.findViewById<View>(AppR.id.layoutCompanionSelection)!!.isVisible)
    }

    @Test
    fun `with location off the not-ready panel says so and its button opens the location accuracy page`() {
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Metro lists no payment provider: no payment in the app, so the lab's information does not replace the action.
        signInHavingChosenMetro()
        val container = travelScreen().requireView().findViewById<ViewGroup>(R.id.journeyStateViewContainer)!!
        // The SDK reports a disabled provider as a location of the wrong accuracy; the panel tells it in words.
        val title = app.getString(CommonR.string.NotReadyLocationWrongAccuracyTitle)
        settle { container.getChildAt(0)?.let { texts(it).firstOrNull() } == title }
        assertEquals(title, texts(container.getChildAt(0)).first())

        views(container.getChildAt(0)).first { it is Button }.performClick()
        var opened: Intent? = null
        settle { started { it.action == Intent.ACTION_VIEW }?.also { opened = it } != null }
        assertEquals(app.getString(R.string.LocationServiceWrongAccuracyErrorMoreInfoUrl), opened?.dataString)
    }

    @Test
    fun `after setting location up later, the signed-in user's travel screen asks for it and Allow asks Android`() {
        assertNotNull(loginIntentFromStart(locationAllowed = false))
        assertTrue(signInWithPhone(session).isSuccess)
        val travel = travelScreen()

        var dialog: AlertDialog? = null
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.also { dialog = it } != null }
        val shown = texts(dialog!!.window!!.decorView)
        listOf(CommonR.string.LocationPrePermissionTitle, CommonR.string.LocationPrePermissionMessage, CommonR.string.PermissionAllow, CommonR.string.PermissionDontAllow)
            .forEach { assertTrue(shown.toString(), app.getString(it) in shown) }

        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(travel.requireActivity()).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
    }
}
