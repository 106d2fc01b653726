package com.zalririx.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.signup.StartupActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithPhone

/** Job 35: with the app in the foreground, the SDK's telemetry work uploads the events it stored to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TelemetryUploadTest {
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

    @Test(timeout = 60_000)
    fun `the startup's telemetry reaches the stand-in through the telemetry work`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        assertTrue(signInWithPhone(session).isSuccess)
        app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        // The process lifecycle is one per process (see CheckInTest): the app is in the foreground.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED

        // WorkManager's test driver runs the work once the network is there, as a device would.
        val work = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        settle(750) {
            work.getWorkInfosForUniqueWork("telemetry").get().filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { runCatching { driver.setAllConstraintsMet(it.id) } }
            session.stub.telemetryOf(session.phone).isNotEmpty()
        }
        val sent = session.stub.telemetryOf(session.phone)
        assertTrue("$sent", sent.any { it["type"].asString == "bootstrapCheck" })
    }
}
