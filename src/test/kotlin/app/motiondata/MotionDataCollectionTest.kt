package app.motiondata

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import com.zalririx.motiondata.service.MotionDataCollectionService
import java.util.zip.ZipInputStream
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** Motion data (job 36): the collection service records the motion sensor and, once stopped, uploads what it recorded. */
@RunWith(RobolectricTestRunner::class)
class MotionDataCollectionTest {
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

    @Test
    fun `the samples recorded while the service runs reach the upload address the backend gave`() {
        signInWithGoogle("google-id-token-motion")
        val sensorManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(SensorManager::class.java)!!
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
        shadowOf(sensorManager).addSensor(sensor)

        val service = Robolectric.buildService(MotionDataCollectionService::class.java).create()
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0.5f, -1.0f, 9.0f)).setTimestamp(42L).build(),
        )
        service.destroy()

        settle { session.stub.motionDataOf("google:google-id-token-motion").isNotEmpty() }
        val zip = ZipInputStream(session.stub.motionDataOf("google:google-id-token-motion").single().inputStream())
        zip.nextEntry
        assertEquals("42,0.5,-1.0,9.0\n", zip.readBytes().decodeToString())
    }
}
