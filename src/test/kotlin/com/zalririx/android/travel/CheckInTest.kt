@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.android.travel

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.custom.JourneyToggle
import com.zalririx.androidkit.station.StationSelectionActivity
import com.zalririx.androidkit.travel.TravelFragment
import com.zalririx.common.push.FirebaseMessagingServiceImpl
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.sdk.api.domains.Page
import com.zalririx.common.resources.R as CommonR
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider.JourneyQueryOptions
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.TrackersManager
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone
import stubs.texts
import stubs.views

/**
 * Jobs 13 and 14 from the app's start: a check-in at the nearby station opens a tracker at the stand-in while the tracking
 * service runs in the foreground; its notification's check-out closes the tracker, and the journey reaches the stand-in.
 * The travel screen's slider, swiped (job 15's station selection first, which the region row names), checks in and out the
 * same way. A refused check-in comes back as its error; turning location off leaves the SDK not ready, turning it on
 * after the start makes it ready, and the not-ready panel tells it after the travel screen came back from the region list.
 * On a smart-stop journey a BeOut push reaches the SDK through the app's messaging service.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    companion object {
        /** Started before the app is created, so that the app's SDK reaches this stand-in. */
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

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
    private val tracking: JourneyTracking get() = app.graph.sdkHolder.sdkFlow.value.journeyTracking()

    private lateinit var service: TrackingServiceImpl

    private fun state(): SdkState? = runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } }

    /**
     * Starts the app signed in, its positions at Central from the platform's GPS, and the SDK's tracking service there for
     * the SDK to bind, as Android would (the SDK creates a tracker once bound); gives the check-in at the nearest station.
     */
    private fun readyToCheckIn(): CheckInParams {
        startSignedIn(gpsOn = true)
        return readyAtCentral()
    }

    /** Starts the app signed in with the platform's GPS [gpsOn] (see [readyToCheckIn]). */
    private fun startSignedIn(gpsOn: Boolean) {
        service = Robolectric.buildService(TrackingServiceImpl::class.java).create().get()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackingServiceImpl::class.java), service.onBind(Intent(app, TrackingServiceImpl::class.java)),
        )
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        // The process lifecycle is one per process and counts the activities of earlier tests' apps, so it
        // misses this app's resumed activity: the process is in the foreground, where the SDK looks up stations.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        // The user's client option "testLocations" has the SDK read positions from the platform's GPS.
        assertEquals(200, session.signIn().put("v2/users/me", """{"clientOptions":["testLocations"]}""").code)
        assertTrue(signInWithPhone(session).isSuccess)
        assertTrue(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.isSuccess)
    }

    /** Positions at Central from the platform's GPS until the SDK is ready; gives the check-in at the nearest station. */
    private fun readyAtCentral(): CheckInParams {
        var state: SdkState? = null
        repeat(150) {
            if (state is SdkState.Ready) return@repeat
            fixAt(47.3779, 8.5403)
            Thread.sleep(200)
            state = state()
        }
        assertTrue("$state", state is SdkState.Ready)
        val nearby = (state as SdkState.Ready).nearbyStations.first()
        return CheckInParams(CommunityId.create("metro"), nearby, TicketSettings.create(ClassLevel.valueOf("SECOND")), false, null, emptyList())
    }

    /** The platform's GPS reports a position there. */
    private fun fixAt(latitude: Double, longitude: Double) {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = 10f; it.time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A journey a test leaves open at the stand-in would be the next test's running tracker: it is closed there. */
    @After
    fun closeOpenTracker() {
        val open = session.get("v2/users/me/trackers/active")
        if (open.code == 200) session.post("v2/trackers/${open["id"]}/checkout")
    }

    /** Checks in; the SDK finishes check-in on the main looper, so the test idles it while check-in runs elsewhere. */
    private fun checkIn(params: CheckInParams): CheckInError? {
        val checkIn = GlobalScope.async(Dispatchers.IO) { tracking.checkIn(params) }
        settle(750) { checkIn.isCompleted }
        return runBlocking { checkIn.await() }
    }

    @Test(timeout = 120_000)
    fun `check-in opens a tracker at the nearby station, the notification's check-out closes it`() {
        assertNull(checkIn(readyToCheckIn()))
        var tracker = session.get("v2/users/me/trackers/active")
        settle(750) { tracker.code == 200 || run { tracker = session.get("v2/users/me/trackers/active"); false } }
        assertEquals("st-central", tracker["checkInStationId"])
        var tracked: SdkState? = null
        settle(750) { tracked = state(); (tracked as? SdkState.Tracking)?.tracker?.getTrackerState() == TrackerState.TRACKING }
        val tracker2 = (tracked as SdkState.Tracking).tracker
        // A check-out before the tracker's processor runs in the service fails (a user checks out later than a test).
        val manager = tracker2.javaClass.getDeclaredField("trackersManager").apply { isAccessible = true }.get(tracker2) as TrackersManager
        settle(750) { manager.trackerProcessor != null }
        // While it tracks, the SDK follows power, connectivity, clock and Bluetooth changes, scans for beacons (its BLE scan
        // follows the adapter's state) and keeps its heartbeat timer, each through a receiver it registers at runtime.
        val receivers = { shadowOf(app as Application).registeredReceivers.map { it.broadcastReceiver.javaClass.simpleName }.toSet() }
        val listening = setOf("PowerEventReceiver", "TelephonyOperatorReceiver", "ClockInfoMonitor", "BluetoothStatusReceiver", "BluetoothStateReceiver", "TimerBroadcastReceiver")
        settle(750) { receivers().containsAll(listening) }
        assertTrue("${receivers()}", receivers().containsAll(listening))

        // The SDK started its service: it runs in the foreground with the app's tracking notification.
        val started = generateSequence { shadowOf(app as Application).nextStartedService }
            .first { it.component?.className == TrackingServiceImpl::class.java.name }
        service.onStartCommand(started, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        // Its check-out action opens the main screen, whose travel screen checks out.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.actions[0].actionIntent).savedIntent).setup()
        settle(750) { tracker2.getTrackerState() >= TrackerState.CHECKOUT }
        assertTrue("${tracker2.getTrackerState()}", tracker2.getTrackerState() >= TrackerState.CHECKOUT)

        assertJourneyUploaded(tracker["id"]) { tracker2.getTrackerState() }
    }

    /**
     * The SDK uploads the events with the check-out through its work, which WorkManager's test driver runs as a device
     * would once the network is there and each wait is over: the tracker is closed at the stand-in, its journey there.
     */
    private fun assertJourneyUploaded(trackerId: String, trackerState: () -> TrackerState) {
        runWork("FLUSHING_WORK_TAG", "SCHEDULER_WORK") { session.get("v2/users/me/trackers/active").code == 404 }
        assertEquals("${trackerState()}", 404, session.get("v2/users/me/trackers/active").code)
        val journeys = session.get("v3/users/me/journeys?trackerId=$trackerId").json.asJsonArray
        assertEquals(1, journeys.size())
        // The SDK's history gives the journey the check-out made (without legs: it ended where it began).
        val history = runBlocking { app.graph.sdkHolder.sdkFlow.value.historyProvider().getJourneyV3s(Page(20), JourneyQueryOptions(true)) }
        assertTrue((history as ApiResult.Success).value.items.any { it.id == journeys[0].asJsonObject["id"].asString })
    }

    /** Runs the SDK's queued work of [names] as WorkManager would once its network and delay conditions are met, until [done]. */
    private fun runWork(vararg names: String, done: () -> Boolean) {
        val work = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        settle(750) {
            names.flatMap { work.getWorkInfosForUniqueWork(it).get() }.filter { it.state == WorkInfo.State.ENQUEUED }.forEach {
                // A work that a newer one replaced meanwhile is no longer there to drive.
                runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) }
            }
            done()
        }
    }

    @Test(timeout = 120_000)
    fun `a BeOut push on a smart-stop journey reaches the SDK, which plans the stop and shows its notification`() {
        assertNull(checkIn(readyToCheckIn().copy(beOutEnabled = true)))
        var tracker = session.get("v2/users/me/trackers/active")
        settle(750) { tracker.code == 200 || run { tracker = session.get("v2/users/me/trackers/active"); false } }
        settle(750) { (state() as? SdkState.Tracking)?.tracker?.getTrackerState() == TrackerState.TRACKING }

        // The push as Firebase hands it to the app's messaging service.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get().onMessageReceived(
            RemoteMessage(Bundle().apply {
                putString("gcm.n.e", "1"); putString("gcm.n.title", "Title"); putString("gcm.n.body", "Body")
                putString("status", "out"); putString("updatedAt", java.time.Instant.now().plusSeconds(1).toString())
                putString("countdownDuration", "PT2M"); putString("trackerId", tracker["id"]); putString("userId", tracker["userId"])
            }),
        )

        val beOut = app.graph.sdkHolder.sdkFlow.value.beOutService()
        settle(750) { beOut.beOutState is BeOutState.Planned }
        assertTrue("${beOut.beOutState}", beOut.beOutState is BeOutState.Planned)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        settle { notifications.getNotification(57387) != null }
        assertTrue(notifications.getNotification(57387) != null)
    }

    @Test(timeout = 120_000)
    fun `turning location off makes the ready SDK not ready`() {
        readyToCheckIn()
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // The platform tells of the change with this broadcast.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        var state: SdkState? = null
        settle(750) { state = state(); state is SdkState.NotReady }
        assertTrue("$state", JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY in (state as SdkState.NotReady).reasons)
    }

    @Test(timeout = 120_000)
    fun `location turned on after the start makes the SDK ready at Central`() {
        startSignedIn(gpsOn = false)
        val container = travelScreen().findViewById<android.view.ViewGroup>(R.id.journeyStateViewContainer)!!
        settle(750) { container.getChildAt(0)?.javaClass?.simpleName == "NotReadyStateView" }
        // The user turns location on: the platform tells of it with this broadcast, and its GPS gives positions.
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertEquals("st-central", readyAtCentral().selectedStartStation!!.id())
    }

    @Test(timeout = 120_000)
    fun `back from the region list, the travel screen's not-ready panel still follows the SDK`() {
        startSignedIn(gpsOn = true)
        val travel = FragmentManager.findFragment<TravelFragment>(travelScreen())
        var container = travel.requireView().findViewById<android.view.ViewGroup>(R.id.journeyStateViewContainer)!!
        settle(750) { container.getChildAt(0)?.javaClass?.simpleName == "NotReadyStateView" && texts(container).firstOrNull()?.isNotEmpty() == true }
        // The app menu's Regions opens the region list in the main screen; Back comes back to a new view of the travel screen.
        travel.requireView().findViewById<android.view.View>(com.zalririx.android.R.id.menuNavigation)!!.performClick()
        val regions = app.getString(com.zalririx.android.R.string.RegionTitle)
        views(travel.requireView().findViewById(R.id.drawer)!!).first { it is android.widget.TextView && it.text == regions }.performClick()
        val host = travel.parentFragmentManager
        settle { host.primaryNavigationFragment !is TravelFragment }
        travel.requireActivity().onBackPressedDispatcher.onBackPressed()
        settle { host.primaryNavigationFragment === travel && travel.view != null }
        container = travel.requireView().findViewById(R.id.journeyStateViewContainer)!!
        // GPS fixes at Central make the SDK ready; then the user turns location off, and the panel tells it.
        readyAtCentral()
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        val title = app.getString(CommonR.string.NotReadyLocationWrongAccuracyTitle)
        settle(750) { texts(container).firstOrNull() == title }
        assertEquals(title, texts(container).firstOrNull())
    }

    @Test(timeout = 120_000)
    fun `a swipe of the ready screen's slider checks in at the nearby station, a swipe back at Harbour checks out`() {
        readyToCheckIn()
        val travel = travelScreen()
        val toggle = travel.findViewById<JourneyToggle>(R.id.journeyToggle)!!
        val container = travel.findViewById<android.view.ViewGroup>(R.id.journeyStateViewContainer)!!
        settle(750) { toggle.isEnabled }
        // Ready: the screen asks the user to slide.
        assertEquals("ReadyStateView", container.getChildAt(0).javaClass.simpleName)
        assertEquals(listOf(app.getString(CommonR.string.CheckInSlideToStart)), texts(container))
        val checkedIn = slideToCheckIn(toggle)
        assertEquals("st-central", checkedIn["checkInStationId"])
        settle(750) { container.getChildAt(0)?.javaClass?.simpleName == "TrackingStateView" && toggle.text.isNotEmpty() }
        assertEquals("TrackingStateView", container.getChildAt(0).javaClass.simpleName)
        assertTrue("the slider shows the journey's time", toggle.isChecked && toggle.text.isNotEmpty())
        val tracker2 = (state() as SdkState.Tracking).tracker
        val manager = tracker2.javaClass.getDeclaredField("trackersManager").apply { isAccessible = true }.get(tracker2) as TrackersManager
        settle(750) { manager.trackerProcessor != null }

        repeat(10) { fixAt(47.3667, 8.5450) }
        swipe(toggle)
        assertFalse(toggle.isChecked)
        settle(750) { tracker2.getTrackerState() >= TrackerState.CHECKOUT }
        assertTrue("${tracker2.getTrackerState()}", tracker2.getTrackerState() >= TrackerState.CHECKOUT)
        assertJourneyUploaded(checkedIn["id"]) { tracker2.getTrackerState() }
    }

    @Test(timeout = 120_000)
    fun `a rider who moves on at once after the swipe at Central still tracks`() {
        readyToCheckIn()
        val travel = travelScreen()
        val toggle = travel.findViewById<JourneyToggle>(R.id.journeyToggle)!!
        val container = travel.findViewById<android.view.ViewGroup>(R.id.journeyStateViewContainer)!!
        settle(750) { toggle.isEnabled }
        swipe(toggle)
        // On the way to Harbour as soon as the check-in runs: the SDK looks up the stations there meanwhile.
        settle(750) { state() !is SdkState.Ready }
        fixAt(47.3700, 8.5430)
        var tracker = session.get("v2/users/me/trackers/active")
        settle(750) { tracker.code == 200 || run { tracker = session.get("v2/users/me/trackers/active"); false } }
        assertEquals("st-central", tracker["checkInStationId"])
        settle(750) { container.getChildAt(0)?.javaClass?.simpleName == "TrackingStateView" && toggle.text.isNotEmpty() }
        assertTrue("${state()}", state() is SdkState.Tracking)
        assertEquals("TrackingStateView", container.getChildAt(0).javaClass.simpleName)
        assertTrue("the slider shows the journey's time", toggle.isChecked && toggle.text.isNotEmpty())
    }

    /** The main screen's travel screen, once it shows. */
    private fun travelScreen(): android.view.View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        var travel: TravelFragment? = null
        settle { (host.childFragmentManager.primaryNavigationFragment as? TravelFragment)?.also { travel = it } != null }
        return travel!!.requireView()
    }

    /** A finger drags the slider's thumb to its other end: touch events, from where the slider draws its thumb. */
    private fun swipe(toggle: JourneyToggle) {
        toggle.draw(Canvas(Bitmap.createBitmap(toggle.width, toggle.height, Bitmap.Config.ARGB_8888)))
        val from = toggle.thumbDrawable.bounds.exactCenterX()
        val to = if (toggle.isChecked) 0f else toggle.width.toFloat()
        val past = from + (ViewConfiguration.get(app).scaledTouchSlop + 1) * Math.signum(to - from)
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to past, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> toggle.dispatchTouchEvent(MotionEvent.obtain(down, down + 50L * i, action, x, toggle.height / 2f, 0)) }
    }

    /** Swipes the travel screen's slider once it is enabled; gives the tracker the check-in opened at the stand-in. */
    private fun slideToCheckIn(toggle: JourneyToggle): StubSession.Result {
        settle(750) { toggle.isEnabled }
        swipe(toggle)
        var tracker = session.get("v2/users/me/trackers/active")
        settle(750) { tracker.code == 200 || run { tracker = session.get("v2/users/me/trackers/active"); false } }
        return tracker
    }

    /** Checks in with the ready screen's slider at the nearby station; gives the travel screen once the SDK tracks. */
    private fun trackingFromSlider(): android.view.View {
        readyToCheckIn()
        val travel = travelScreen()
        slideToCheckIn(travel.findViewById(R.id.journeyToggle)!!)
        settle(750) {
            val tracker = (state() as? SdkState.Tracking)?.tracker
            val manager = tracker?.javaClass?.getDeclaredField("trackersManager")?.apply { isAccessible = true }?.get(tracker) as TrackersManager?
            manager?.trackerProcessor != null
        }
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return travel
    }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The device turns power saving on or off, and tells of it with the platform's broadcast. */
    private fun powerSaving(on: Boolean) {
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(on)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
    }

    @Test(timeout = 120_000)
    fun `power saving during a journey shows the power save notice and warning, turning it off removes them`() {
        trackingFromSlider()
        val saving = { notifications.getNotification(57384) != null && JourneyTracking.Warning.PowerSavingEnabled in tracking.getWarnings() }
        powerSaving(true)
        settle(750) { saving() }
        assertTrue(tracking.getWarnings().toString(), saving())
        powerSaving(false)
        settle(750) { notifications.getNotification(57384) == null }
        assertNull(notifications.getNotification(57384))
        assertFalse(JourneyTracking.Warning.PowerSavingEnabled in tracking.getWarnings())
    }

    @Test(timeout = 120_000)
    fun `location turned off and at once on again during a journey in airplane mode leaves the journey tracking`() {
        trackingFromSlider()
        // On the plane: airplane mode on, Wi-Fi kept; the platform tells of it with its broadcasts.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
        shadowOf(Looper.getMainLooper()).idle()
        // The user turns location off and straight back on.
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // A few seconds on, the journey is still there: tracking, or tracking idle while in airplane mode.
        settle(200) { false }
        val state = state()
        assertTrue("$state", state is SdkState.Tracking || state is SdkState.TrackingIdle)
    }

    @Test(timeout = 120_000)
    fun `a location that stops updating while power saving is on raises the outdated-location warning`() {
        trackingFromSlider()
        powerSaving(true)
        fixAt(47.3779, 8.5403)
        // No newer position comes before the SDK's outdated-location timer runs out.
        runWork("LOCATION_OUTDATED_TIMER_WORK_TAG") { notifications.getNotification(57382) != null }
        assertTrue(JourneyTracking.Warning.LocationOutdated in tracking.getWarnings())
        assertEquals(app.getString(CommonR.string.PowerSaveWarningTitle), shadowOf(notifications.getNotification(57382)).contentTitle)
    }

    @Test(timeout = 120_000)
    fun `with smart stop on, the stand-in's out answer starts the travel screen's countdown and the smart-stop notification`() {
        assertEquals(200, session.signIn().put("v1/users/me/preferences/smartStop", """{"enabled":true}""").code)
        try {
            val travel = trackingFromSlider()
            assertTrue(session.get("v2/users/me/trackers/active").obj["beOutEnabled"].asBoolean)
            // The rider reaches Harbour: the SDK uploads the position, and then polls BeOut, which answers "out".
            fixAt(47.3667, 8.5450)
            val main = FragmentManager.findFragment<TravelFragment>(travel).parentFragmentManager
            runWork("FLUSHING_WORK_TAG", "SCHEDULER_WORK") { main.findFragmentByTag("MitaVioCountdown") != null }
            assertTrue(main.findFragmentByTag("MitaVioCountdown") != null)
            assertTrue(notifications.getNotification(57387) != null)
        } finally {
            session.put("v1/users/me/preferences/smartStop", """{"enabled":false}""")
        }
    }

    @Test(timeout = 120_000)
    fun `a station chosen in station selection is what the region row names and where the slider checks in`() {
        readyToCheckIn()
        val travel = travelScreen()
        val toggle = travel.findViewById<JourneyToggle>(R.id.journeyToggle)!!
        settle(750) { toggle.isEnabled }
        // The travel screen's region row names the nearest station and opens station selection among the nearby stations' communities.
        val row = travel.findViewById<android.view.View>(com.zalririx.android.R.id.regionSettings)!!
        settle { "Central Station" in texts(row) }
        assertTrue(texts(row).toString(), "Central Station" in texts(row))
        row.performClick()
        val main = shadowOf(FragmentManager.findFragment<TravelFragment>(travel).requireActivity())
        val chooser = main.nextStartedActivityForResult.intent
        val selection = Robolectric.buildActivity(StationSelectionActivity::class.java, chooser).setup().get()
        val list = selection.findViewById<RecyclerView>(com.zalririx.android.R.id.list)!!
        settle { list.childCount == 3 }
        list.getChildAt(2).performClick()
        assertTrue(selection.isFinishing)
        main.receiveResult(chooser, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        settle { "Harbour" in texts(row) }
        assertTrue(texts(row).toString(), "Harbour" in texts(row))
        assertEquals("st-harbour", slideToCheckIn(toggle)["checkInStationId"])
    }

    @Test(timeout = 120_000)
    fun `a blocked user's check-in comes back refused`() {
        val params = readyToCheckIn()
        assertEquals(200, session.put("v2/users/me/blocked", """{"blocked":true}""").code)
        try {
            assertEquals(CheckInError.UserBlocked, checkIn(params))
        } finally {
            session.put("v2/users/me/blocked", """{"blocked":false}""")
        }
    }

    @Test(timeout = 120_000)
    fun `a swipe just as location goes off shows the failed check-in's message on the travel screen`() {
        readyToCheckIn()
        val travel = travelScreen()
        val toggle = travel.findViewById<JourneyToggle>(R.id.journeyToggle)!!
        settle(750) { toggle.isEnabled }
        // The user turns location off and swipes at once: the SDK is not ready as soon as the platform's broadcast reaches
        // it, and the slider, which hears of it only in a later task of the main looper, is still enabled.
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        val looper = shadowOf(Looper.getMainLooper())
        while (state() !is SdkState.NotReady) if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        assertTrue(toggle.isEnabled)
        swipe(toggle)
        val message = app.getString(CommonR.string.GenericAPIError)
        settle { message in texts(travel.rootView) }
        assertTrue(texts(travel.rootView).toString(), message in texts(travel.rootView))
    }
}
