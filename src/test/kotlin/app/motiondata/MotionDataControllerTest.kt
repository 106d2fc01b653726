package app.motiondata

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import app.cyrorex.FeatureFlags
import app.motiondata.notification.LocalBinder
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import com.zalririx.motiondata.service.MotionDataCollectionService
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.trackAtCentral

/**
 * Motion data (job 36) from the app's start: while a journey is tracked, the collection service runs when the motion
 * data flag is on (a supervised release: on while the user takes part in a lab experiment); once the journey ends the
 * service stops and what it recorded reaches the upload address the stand-in gave.
 */
@RunWith(RobolectricTestRunner::class)
class MotionDataControllerTest {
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

    /** The SDK's tracking service installs its crash handler for the whole process: later tests get theirs back. */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(handler)

    private fun started(): Intent? =
        generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == MotionDataCollectionService::class.java.name }

    @Test
    fun `while a journey is tracked the service records motion with its flag on, and the recording reaches the stand-in`() {
        signInWithGoogle("google-id-token-motion")
        // The SDK binds its tracking service once it tracks; the host hands over the service's binder, as Android would.
        val sdkService = Robolectric.buildService(TrackingServiceImpl::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TrackingServiceImpl::class.java), sdkService.onBind(Intent(app, TrackingServiceImpl::class.java)),
        )
        val flag = app.graph.misc.labExperimentRepository
        assertFalse(runBlocking { flag.isEnabled(FeatureFlags.instance.motionDataConfig).first() })
        val untracked = trackAtCentral()
        settle(15) { false }
        assertEquals(null, started())
        untracked.end()
        callBackend("v2/trackers/${untracked.tracker["id"].asString}/checkout", "{}")

        // The binder the service would hand back (the host binds no real service).
        val service = MotionDataCollectionService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), LocalBinder(Robolectric.buildService(service).get()))
        flag.setCachedExperiment(ZalririxLabExperiment("lab-night", "lab-night-client", null, null, ZalririxLabExperiment.Activation("NIGHT42")))
        assertTrue(runBlocking { flag.isEnabled(FeatureFlags.instance.motionDataConfig).first() })
        val tracking = trackAtCentral()
        var intent: Intent? = null
        settle { started()?.also { intent = it } != null }

        // The service Android would create for the start: it records the motion sensor until the journey ends.
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
        shadowOf(sensorManager).addSensor(sensor)
        val running = Robolectric.buildService(service, intent).create()
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0.5f, -1.0f, 9.0f)).setTimestamp(42L).build(),
        )
        tracking.end()
        var stopped: Intent? = null
        settle { shadowOf(app).nextStoppedService?.also { stopped = it } != null }
        assertEquals(service.name, stopped!!.component!!.className)
        running.destroy()

        settle { session.stub.motionDataOf("google:google-id-token-motion").isNotEmpty() }
        val zip = ZipInputStream(session.stub.motionDataOf("google:google-id-token-motion").single().inputStream())
        zip.nextEntry
        assertEquals("42,0.5,-1.0,9.0\n", zip.readBytes().decodeToString())
    }
}
