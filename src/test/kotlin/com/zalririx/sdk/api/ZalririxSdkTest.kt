/*
 * Checks the SDK held by the app graph against the session's backend in three tests sharing one
 * session. A signed-in SDK lists two communities and the tariffs of the second one. When the
 * backend's minimum SDK version is raised before sign-in, a journey tracking state collector must
 * see NotReady with EXPIRED_CLIENT. Tearing the SDK down must bring a new instance into the
 * holder's flow while the device id stays the same. The minimum version is reset in a finally
 * block so later tests see the default.
 */
package com.zalririx.sdk.api

import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.EXPIRED_CLIENT
import com.zalririx.sdk.api.services.tracking.SdkState
import java.util.Collections
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone

/** Job 37: the SDK as the app's start builds it (ZalririxSdkProvider), pointed at the stand-in, through its public api. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ZalririxSdkTest {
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

    /**
     * The same application instance the Robolectric runner builds for each test.
     */
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `the signed-in SDK lists the communities and their tariffs`() = runBlocking {
        assertTrue(signInWithPhone(session).isSuccess)
        val transitData = app.graph.sdkHolder.transitDataProvider

        // The cast throws ClassCastException if the call did not return ApiResult.Success.
        val communities = (transitData.getAllCommunities() as ApiResult.Success).value
        assertEquals(listOf("Metro Area", "Valley Region"), communities.map { it.displayName() })
        // Tariffs of the second community, asked for through Page.first(10).
        val tariffs = (transitData.getCommunityTariffs(communities[1].id(), Page.first(10)) as ApiResult.Success).value
        assertEquals(listOf("Valley season ticket"), tariffs.items.map { it.name() })
    }

    @Test
    fun `an SDK older than the backend's minimum version is told so at sign-in and reports an expired client`() {
        session.stub.setMinimumSdkVersion("2.0")
        // Synchronized because the collector adds from a GlobalScope thread while the test thread
        // reads.
        val states = Collections.synchronizedList(ArrayList<SdkState>())
        // Collection starts before sign-in, so a state emitted during sign-in is not missed.
        val collector = GlobalScope.launch { app.graph.sdkHolder.journeyTracking.sdkState().collect { states.add(it) } }
        try {
            assertTrue(signInWithPhone(session).isSuccess)
            settle { states.any { it is SdkState.NotReady && EXPIRED_CLIENT in it.reasons } }
            assertTrue("$states", states.any { it is SdkState.NotReady && EXPIRED_CLIENT in it.reasons })
        } finally {
            collector.cancel()
            // Resets the minimum version even when the assert fails, so the other tests sharing
            // the session are unaffected.
            session.stub.setMinimumSdkVersion(null)
        }
    }

    @Test
    fun `the device id stays the installation's when the app builds a new SDK`() {
        val holder = app.graph.sdkHolder
        // Instance and device id are read before the teardown, for comparison afterwards.
        val first = holder.sdkFlow.value
        val deviceId = holder.deviceId

        runBlocking { holder.tearDownSdk() }

        // A different instance after tearDownSdk shows a new SDK was built.
        assertNotSame(first, holder.sdkFlow.value)
        assertEquals(deviceId, holder.deviceId)
    }
}
