@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.android.travel

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.sdk.repositories.auth.otp.OneTimePasswordTemplate
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.login.data.model.AuthenticationTemplateRequest
import com.zalririx.login.data.remote.AuthenticationApiClient
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.TrackersManager
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StubSession
import stubs.settle

/** Jobs 13 and 14: from the app's start, the SDK checks in at the nearby station (a tracker at the backend) and checks out. */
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

    @Test(timeout = 120_000)
    fun `check-in opens a tracker at the nearby station, check-out closes it`() {
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A validated network, as the SDK's upload workers require one.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        // The process lifecycle is one per process and counts the activities of earlier tests' apps, so it
        // misses this app's resumed activity: the process is in the foreground, where the SDK looks up stations.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        val graph = app.graph
        val sdk = graph.sdkHolder.sdkFlow.value
        sdk.setStationLookupEnabled(true)
        // The user's client option "testLocations" has the SDK read positions from the platform's GPS.
        assertEquals(200, session.signIn().put("v2/users/me", """{"clientOptions":["testLocations"]}""").code)
        val template = runBlocking {
            session.client(AuthenticationApiClient::class.java)
                .getAuthenticationToken("6digit", "sms", AuthenticationTemplateRequest("device-1", session.phone, "de")).tokenTemplate
        }
        val signedIn = runBlocking {
            graph.main.journeyStore.authenticate(
                OneTimePasswordTemplate("device-1", template, Instant.ofEpochMilli(0)), session.stub.lastOtpSentTo(session.phone), session.phone,
            )
        }
        assertTrue("$signedIn", signedIn.isSuccess)
        assertTrue(runBlocking { graph.main.userDetailsRepository.getUserDetails() }.isSuccess)

        // The host starts the SDK's tracking service for the SDK's bind, as Android would.
        val service = Robolectric.buildService(TrackingServiceImpl::class.java).create().get()
        val serviceIntent = Intent(app, TrackingServiceImpl::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindService(ComponentName(app, TrackingServiceImpl::class.java), service.onBind(serviceIntent))
        val tracking = sdk.journeyTracking()
        var state: SdkState? = null
        repeat(150) {
            if (state is SdkState.Ready) return@repeat
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 47.3779; longitude = 8.5403; accuracy = 10f; time = System.currentTimeMillis()
            })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
            state = runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } }
        }
        assertTrue("$state", state is SdkState.Ready)
        val nearby = (state as SdkState.Ready).nearbyStations.first()
        val params = CheckInParams(CommunityId.create("metro"), nearby, TicketSettings.create(ClassLevel.valueOf("SECOND")), false, null, emptyList())
        // The SDK finishes check-in on the main looper, so the test idles it while check-in runs elsewhere.
        val checkIn = GlobalScope.async(Dispatchers.IO) { tracking.checkIn(params) }
        settle(750) { checkIn.isCompleted }
        // An accepted check-in resumes the caller with no error (null), as a refusal's CheckInError is no station either.
        assertEquals(null, runBlocking { checkIn.await() })
        var tracker = session.get("v2/users/me/trackers/active")
        settle(750) { tracker.code == 200 || run { tracker = session.get("v2/users/me/trackers/active"); false } }
        assertEquals("st-central", tracker["checkInStationId"])
        // The journey tracks once the tracker's processor runs in the tracking service (a user checks out later than a test).
        var tracked: SdkState? = null
        settle(750) {
            tracked = runBlocking { withTimeoutOrNull(100) { tracking.sdkState().first() } }
            (tracked as? SdkState.Tracking)?.tracker?.getTrackerState() == TrackerState.TRACKING
        }
        val tracker2 = (tracked as SdkState.Tracking).tracker
        val manager = tracker2.javaClass.getDeclaredField("trackersManager").apply { isAccessible = true }.get(tracker2) as TrackersManager
        settle(750) { manager.trackerProcessor != null }

        // Check-out: the SDK closes the tracker, uploads its events with the check-out, and the stand-in makes the journey.
        tracking.checkOut(false)
        settle(750) { tracker2.getTrackerState() >= TrackerState.CHECKOUT }
        assertTrue("${tracker2.getTrackerState()}", tracker2.getTrackerState() >= TrackerState.CHECKOUT)
        // The network's callbacks tell the upload workers' constraint that the network is there (told on each
        // round, as the constraint's watch registers only once the upload is queued). The host's clock stands still
        // unless moved, so each round lets a second pass: an upload queued with a delay (a retry's backoff, the next
        // round of a tracker still closing when the first upload ran) comes due as it would on a device.
        settle(750) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            shadowOf(connectivity).networkCallbacks.forEach {
                it.onAvailable(connectivity.activeNetwork!!)
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
            }
            session.get("v2/users/me/trackers/active").code == 404
        }
        // On failure: where the upload's work stands (the host's clock and each unique work's state and next run).
        val work = WorkManager.getInstance(app)
        val works = listOf("FLUSHING_WORK_TAG", "SCHEDULER_WORK").associateWith { name ->
            work.getWorkInfosForUniqueWork(name).get().map { "${it.state} runs=${it.runAttemptCount} next=${it.nextScheduleTimeMillis}" }
        }
        assertEquals("now=${System.currentTimeMillis()} ${tracker2.getTrackerState()} $works", 404, session.get("v2/users/me/trackers/active").code)
        val journeys = session.get("v3/users/me/journeys?trackerId=" + tracker["id"]).json.asJsonArray
        assertEquals(1, journeys.size())
    }
}
