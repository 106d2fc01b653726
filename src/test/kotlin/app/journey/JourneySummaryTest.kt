/*
 * Drives whole journeys under Robolectric against a StubSession that lives for the whole class.
 * slider brings the signed-in app to the travel screen, and checkInAndTravel checks in and feeds
 * GPS fixes until the rider reaches the destination. A second click checks out. summary then opens
 * JourneyActivity from the intent the travel screen started and waits until the backend has closed
 * the tracker, and assertShows waits for the summary's texts. Expected texts are read back from
 * the backend's transactions and journeys, so the assertions hold whatever price and class the
 * backend computed. The helpers must run in this order, since each waits on what the one before
 * set going.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journey

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R as AndroidkitR
import com.zalririx.androidkit.custom.JourneyToggle
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.androidkit.travel.TravelFragment
import com.zalririx.common.resources.R as CommonR
import com.zalririx.galnetor.R
import com.zalririx.galnetor.ui.JourneyActivity
import com.zalririx.galnetor.ui.MelveRaActivity
import com.zalririx.mitavio.R as MitaVioR
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.internal.TrackersManager
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.StubSession
import stubs.callBackend
import stubs.makeJourney
import stubs.settle
import stubs.signInWithGoogle
import stubs.signInWithPhone
import stubs.started
import stubs.texts
import stubs.views

/**
 * Job 18: after a check-out on the travel screen, the summary shows the closed tracker's journey (stations, price, class,
 * travellers) from the stand-in, the journey-completed notification follows, and the rider's feedback reaches the stand-in,
 * with the follow-up question's answer after a "No". In the same start of the app the next check-in starts a new journey;
 * a smart stop's countdown ended at once checks out as the slider does (jobs 13, 14, 33).
 */
@RunWith(RobolectricTestRunner::class)
class JourneySummaryTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /**
     * Coordinates as latitude to longitude. The second test expects the backend to name them
     * Central Station and Harbour.
     */
    private val central = 47.3779 to 8.5403
    private val harbour = 47.3667 to 8.5450

    /** Positions from the platform's GPS [at] a place, as a device reports them while [done] does not hold. */
    private fun gpsAt(at: Pair<Double, Double>, done: () -> Boolean) {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each round of settle simulates one fresh fix, stamped with the current time and 10 m
        // accuracy, and then asks done whether to stop. Fixes therefore keep coming for as long as
        // the caller waits.
        settle(750) {
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.first; longitude = at.second; accuracy = 10f; time = System.currentTimeMillis()
            })
            done()
        }
    }

    /**
     * As CheckInTest does: the SDK's tracking service is there to bind, GPS gives positions, the user is signed in and
     * opens the main screen; gives its slider.
     */
    private fun slider(): JourneyToggle {
        // The tracking service is built directly and its binder registered with the shadow
        // application, so a bindService for that component reaches this instance.
        val service = Robolectric.buildService(TrackingServiceImpl::class.java).create().get()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackingServiceImpl::class.java), service.onBind(Intent(app, TrackingServiceImpl::class.java)),
        )
        // Location permissions and an enabled GPS provider are set before any screen starts, so
        // the slider can become enabled once fixes arrive.
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        // The profile gets the testLocations client option and the name that the first test later
        // expects as "Ada Muster".
        assertEquals(200, session.signIn().put("v2/users/me", """{"clientOptions":["testLocations"],"firstName":"Ada","lastName":"Muster"}""").code)
        assertTrue(signInWithPhone(session).isSuccess)
        // Loading the user details here makes a failed load stop the test before the main screen
        // is built.
        assertTrue(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.isSuccess)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(AndroidkitR.id.main_view) as NavHostFragment
        // Waits until navigation shows the travel screen before its view is searched for the
        // slider.
        settle { host.childFragmentManager.primaryNavigationFragment is TravelFragment }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(AndroidkitR.id.journeyToggle)!!
    }

    /** Slides to check in [from] a station once the slider can; the rider reaches [to] while the tracker runs. */
    private fun checkInAndTravel(toggle: JourneyToggle, from: Pair<Double, Double>, to: Pair<Double, Double>) {
        // The first click comes only once the slider is enabled, which needs GPS fixes at the
        // start station.
        gpsAt(from) { toggle.isEnabled }
        toggle.performClick()
        // The rider leaves once the tracker runs (its processor started in the service).
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        // Fixes stay at the start until the tracker's trackersManager, read by reflection from its
        // private field, has a trackerProcessor. Only then do fixes at the destination begin, so
        // they reach a running processor.
        gpsAt(from) {
            // withTimeoutOrNull caps each read of the state flow at 100 ms, so a flow that has not
            // emitted does not block the loop. Any state other than Tracking gives null and the
            // wait goes on.
            val tracker = (runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } } as? SdkState.Tracking)?.tracker
            tracker?.let { (it.javaClass.getDeclaredField("trackersManager").apply { isAccessible = true }.get(it) as TrackersManager).trackerProcessor } != null
        }
        // The counter rises before each check and stops the wait on the 51st. That is 51 fixes at
        // the destination, since each round simulates a fix before checking.
        var fixes = 0
        gpsAt(to) { ++fixes > 50 }
    }

    /** The device goes on reporting [at], and WorkManager runs the SDK's uploads once their conditions are met, until [done]. */
    private fun onDevice(at: Pair<Double, Double>, done: () -> Boolean) {
        val work = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        gpsAt(at) {
            // Only the two unique works named here are pushed, and only while ENQUEUED. Marking
            // their constraints and initial delay as met lets the test driver run them now, and
            // runCatching keeps the loop going if the driver refuses one.
            listOf("FLUSHING_WORK_TAG", "SCHEDULER_WORK").flatMap { work.getWorkInfosForUniqueWork(it).get() }
                .filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) } }
            done()
        }
    }

    /** The summary the travel screen opened after a check-out [at] a station, once the stand-in has closed the tracker. */
    private fun summary(at: Pair<Double, Double>): View {
        var intent: Intent? = null
        // The intent is taken from the activities the app started, so the summary opens with the
        // extras the travel screen gave it.
        settle { started { it.component?.className == JourneyActivity::class.java.name }.also { intent = it } != null }
        val root = Robolectric.buildActivity(JourneyActivity::class.java, intent).setup().get().window.decorView
        // Fixes and uploads go on until the active-tracker endpoint answers 404. The assertion
        // after it makes a wait that ends on time-out fail at once.
        onDevice(at) { session.get("v2/users/me/trackers/active").code == 404 }
        assertEquals(404, session.get("v2/users/me/trackers/active").code)
        return root
    }

    /** The newest journey at the stand-in as the summary shows it: its stations and price, and its id. */
    private fun newestJourney(): Pair<List<String>, String> {
        // Index 0 of the transactions is taken as the newest, and its first item gives the
        // journey's start and end stations.
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val item = transaction["items"].asJsonArray[0].asJsonObject
        // The amount is moved four places left and shown with two decimals and the currency, so
        // 35000 in CHF gives "3.50 CHF". An amount that is not a multiple of 100 makes setScale
        // throw, since no rounding mode is given.
        val price = "${BigDecimal(item["amount"].asInt).movePointLeft(4).setScale(2).toPlainString()} ${transaction["currency"].asString}"
        val stations = listOf(item["start"].asJsonObject["stationName"].asString, item["end"].asJsonObject["stationName"].asString)
        // The price must be positive and the two stations different, so a journey that went
        // nowhere fails here.
        assertTrue(item["amount"].asInt > 0 && stations[0] != stations[1])
        // Returns the two stations followed by the price, paired with the first journey id of the
        // transaction.
        return stations + price to transaction["journeyIds"].asJsonArray[0].asString
    }

    /** Waits until the summary under [root] shows [shown] and asks for feedback. */
    private fun assertShows(root: View, at: Pair<Double, Double>, shown: List<String>) {
        // Also waiting for a shown text_yes means the feedback buttons are on screen before a test
        // clicks one.
        onDevice(at) { texts(root).containsAll(shown) && root.findViewById<View>(R.id.text_yes)?.isShown == true }
        assertTrue(texts(root).toString(), texts(root).containsAll(shown))
    }

    private fun feedback(journeyId: String) = callBackend("v2/users/me/journeys/$journeyId/userFeedback").asJsonObject

    @Test(timeout = 180_000)
    fun `a check-out on the travel screen shows the journey's summary, its notification, and takes feedback`() {
        val toggle = slider()
        checkInAndTravel(toggle, central, harbour)
        toggle.performClick()
        val root = summary(harbour)
        val (journey, journeyId) = newestJourney()
        val level = callBackend("v3/users/me/journeys/$journeyId").asJsonObject["ticketOptions"].asJsonObject["classLevel"].asString
        // "first" in any letter case picks the first-class label; any other classLevel from the v3
        // journey picks the second-class one.
        val ticketClass = app.getString(if (level.equals("first", ignoreCase = true)) CommonR.string.TicketSettingsFirstClass else CommonR.string.TicketSettingsSecondClass)
        val community = callBackend("v2/communities/metro").asJsonObject["displayName"].asString
        assertShows(root, harbour, journey + listOf(ticketClass, "Ada Muster", community))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Reads the body text of every posted notification. The journey-completed one must start
        // with the start and end stations joined by an en dash.
        val completed = { notifications.allNotifications.map { it.extras.getCharSequence("android.text").toString() } }
        settle(750) { completed().any { it.startsWith("${journey[0]} – ${journey[1]}") } }
        assertTrue(completed().toString(), completed().any { it.startsWith("${journey[0]} – ${journey[1]}") })

        root.findViewById<View>(R.id.text_yes)!!.performClick()
        // The answer is read only when it is a JSON primitive, so a missing or null answer keeps
        // the wait going instead of throwing.
        settle(750) { feedback(journeyId)["answer"]?.takeIf { it.isJsonPrimitive }?.asBoolean == true }
        assertTrue(feedback(journeyId)["answer"].asBoolean)
    }

    @Test(timeout = 240_000)
    fun `after a journey's summary, the next check-in starts a new journey in the same start of the app`() {
        val toggle = slider()
        checkInAndTravel(toggle, central, harbour)
        toggle.performClick()
        val first = summary(harbour)
        assertShows(first, harbour, newestJourney().first)

        // The same slider is used again without a new start of the app, this time travelling back
        // from harbour to central.
        checkInAndTravel(toggle, harbour, central)
        toggle.performClick()
        val second = summary(central)
        val (journey, _) = newestJourney()
        assertEquals(listOf("Harbour", "Central Station"), journey.take(2))
        assertShows(second, central, journey)
    }

    @Test(timeout = 180_000)
    fun `ending a smart stop's countdown now checks out, and the summary shows the journey`() {
        // Smart stop is switched on before the app starts. The finally block switches it off
        // again, so the other tests sharing this session run without it.
        assertEquals(200, session.signIn().put("v1/users/me/preferences/smartStop", """{"enabled":true}""").code)
        try {
            val toggle = slider()
            checkInAndTravel(toggle, central, harbour)
            // At Harbour the stand-in answers the SDK's BeOut poll with "out": the travel screen counts down.
            val travel = FragmentManager.findFragment<TravelFragment>(toggle).parentFragmentManager
            // The countdown is a fragment tagged MitaVioCountdown in the travel screen's parent
            // fragment manager. The device stays at Harbour while the test waits for its view.
            onDevice(harbour) { travel.findFragmentByTag("MitaVioCountdown")?.view != null }
            (travel.findFragmentByTag("MitaVioCountdown") as MitaVioCountdownFragment).requireView()
                .findViewById<View>(MitaVioR.id.mitaVioCountdownStopBtn)!!.performClick()
            // The journey is checked out before the summary opens.
            val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
            val state = { runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } } }
            // CheckingOut, Closing and Closed all count, since the state may have moved past the
            // checkout by the time it is read.
            val checkedOut = { state().let { it is SdkState.CheckingOut || it is SdkState.Closing || it is SdkState.Closed } }
            settle { checkedOut() }
            assertTrue("${state()}", checkedOut())
            val root = summary(harbour)
            assertShows(root, harbour, newestJourney().first)
        } finally {
            session.put("v1/users/me/preferences/smartStop", """{"enabled":false}""")
        }
    }

    @Test(timeout = 180_000)
    fun `a "No" on the summary asks the follow-up question, and both answers reach the stand-in`() {
        val toggle = slider()
        checkInAndTravel(toggle, central, harbour)
        toggle.performClick()
        val root = summary(harbour)
        val (journey, journeyId) = newestJourney()
        assertShows(root, harbour, journey)

        root.findViewById<View>(R.id.text_no)!!.performClick()
        // The "No" opens an AlertDialog asking for the follow-up. Its single EditText takes the
        // text before the positive button sends it.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals("What was wrong?", shadowOf(dialog).message.toString())
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("The price is too high")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait ends only on a stored false answer, so the follow-up's text is read after the
        // backend has the whole feedback.
        settle(750) { feedback(journeyId)["answer"]?.takeIf { it.isJsonPrimitive }?.asBoolean == false }
        assertEquals(false, feedback(journeyId)["answer"].asBoolean)
        assertEquals("The price is too high", feedback(journeyId)["followUp"].asJsonObject["answer"].asString)
    }

    @Test
    fun `a past journey's details open on their own screen, and up leaves it`() {
        // This test needs no GPS or slider. After makeJourney, the newest transaction supplies the
        // journey id and both station names.
        signInWithGoogle("google-id-token-journey-details")
        makeJourney()
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val item = transaction["items"].asJsonArray[0].asJsonObject
        val journeyId = transaction["journeyIds"].asJsonArray[0].asString
        val stations = listOf(item["start"].asJsonObject["stationName"].asString, item["end"].asJsonObject["stationName"].asString)

        val intent = Intent(app, MelveRaActivity::class.java).putExtra("journeyId", journeyId)
        val activity = Robolectric.buildActivity(MelveRaActivity::class.java, intent).setup().get()
        settle(750) { texts(activity.window.decorView).containsAll(stations) }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(stations))

        // Navigating up finishes the details activity instead of leaving it open under another
        // screen.
        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
    }
}
