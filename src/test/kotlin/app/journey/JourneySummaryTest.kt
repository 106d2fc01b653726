@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journey

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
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
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.TrackersManager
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
import stubs.StubSession
import stubs.callBackend
import stubs.makeJourney
import stubs.settle
import stubs.signInWithGoogle
import stubs.signInWithPhone
import stubs.started
import stubs.texts

/**
 * Job 18: after a check-out on the travel screen, the summary shows the closed tracker's journey (stations, price, class,
 * travellers) from the stand-in, the journey-completed notification follows, and the rider's feedback reaches the stand-in.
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

    /** Positions from the platform's GPS at [latitude], [longitude], as a device reports them while [done] does not hold. */
    private fun gpsAt(latitude: Double, longitude: Double, done: () -> Boolean) {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        settle(750) {
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude; this.longitude = longitude; accuracy = 10f; time = System.currentTimeMillis()
            })
            done()
        }
    }

    @Test(timeout = 180_000)
    fun `a check-out on the travel screen shows the journey's summary, its notification, and takes feedback`() {
        // As CheckInTest does: the SDK's tracking service is there to bind, GPS gives positions, the user is signed in.
        val service = Robolectric.buildService(TrackingServiceImpl::class.java).create().get()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackingServiceImpl::class.java), service.onBind(Intent(app, TrackingServiceImpl::class.java)),
        )
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        assertEquals(200, session.signIn().put("v2/users/me", """{"clientOptions":["testLocations"],"firstName":"Ada","lastName":"Muster"}""").code)
        assertTrue(signInWithPhone(session).isSuccess)
        assertTrue(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.isSuccess)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(AndroidkitR.id.main_view) as NavHostFragment
        settle { host.childFragmentManager.primaryNavigationFragment is TravelFragment }
        val toggle = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<JourneyToggle>(AndroidkitR.id.journeyToggle)!!
        gpsAt(47.3779, 8.5403) { toggle.isEnabled }
        toggle.performClick()
        // While the tracker runs (its processor started in the service), the rider reaches Harbour and slides back there.
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        var tracker: Tracker? = null
        gpsAt(47.3667, 8.5450) {
            tracker = (runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } } as? SdkState.Tracking)?.tracker
            tracker?.let { (it.javaClass.getDeclaredField("trackersManager").apply { isAccessible = true }.get(it) as TrackersManager).trackerProcessor } != null
        }
        var fixes = 0
        gpsAt(47.3667, 8.5450) { ++fixes > 50 }
        toggle.performClick()
        // The travel screen opens the summary.
        var summary: Intent? = null
        settle { started { it.component?.className == JourneyActivity::class.java.name }.also { summary = it } != null }
        val root = Robolectric.buildActivity(JourneyActivity::class.java, summary).setup().get().window.decorView
        // The device goes on reporting Harbour, and WorkManager runs the SDK's uploads once their conditions are met.
        val work = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val onDevice = { done: () -> Boolean ->
            gpsAt(47.3667, 8.5450) {
                listOf("FLUSHING_WORK_TAG", "SCHEDULER_WORK").flatMap { work.getWorkInfosForUniqueWork(it).get() }
                    .filter { it.state == WorkInfo.State.ENQUEUED }
                    .forEach { runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) } }
                done()
            }
        }
        onDevice { session.get("v2/users/me/trackers/active").code == 404 }
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val item = transaction["items"].asJsonArray[0].asJsonObject
        val from = item["start"].asJsonObject["stationName"].asString
        val to = item["end"].asJsonObject["stationName"].asString
        val price = "${BigDecimal(item["amount"].asInt).movePointLeft(4).setScale(2).toPlainString()} ${transaction["currency"].asString}"
        val journeyId = transaction["journeyIds"].asJsonArray[0].asString
        val level = callBackend("v3/users/me/journeys/$journeyId").asJsonObject["ticketOptions"].asJsonObject["classLevel"].asString
        val ticketClass = app.getString(if (level.equals("first", ignoreCase = true)) CommonR.string.TicketSettingsFirstClass else CommonR.string.TicketSettingsSecondClass)
        val community = callBackend("v2/communities/${transaction["community"].asString}").asJsonObject["displayName"].asString
        val shown = listOf(from, to, price, ticketClass, "Ada Muster", community)
        onDevice { texts(root).containsAll(shown) && root.findViewById<android.view.View>(R.id.text_yes)?.isShown == true }
        assertTrue(texts(root).toString(), texts(root).containsAll(shown) && from != to)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val completed = { notifications.allNotifications.map { it.extras.getCharSequence("android.text").toString() } }
        settle(750) { completed().any { it.startsWith("$from – $to") } }
        assertTrue(completed().toString(), completed().any { it.startsWith("$from – $to") })

        root.findViewById<android.view.View>(R.id.text_yes)!!.performClick()
        settle(750) { callBackend("v2/users/me/journeys/$journeyId/userFeedback").asJsonObject["answer"]?.takeIf { it.isJsonPrimitive }?.asBoolean == true }
        assertTrue(callBackend("v2/users/me/journeys/$journeyId/userFeedback").asJsonObject["answer"].asBoolean)
    }

    @Test
    fun `a past journey's details open on their own screen, and up leaves it`() {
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

        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
    }
}
