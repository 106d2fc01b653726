package app.motiondata

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.motiondata.notification.LocalBinder
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.sdk.domain.model.ZalririxLabExperiment
import com.zalririx.motiondata.service.MotionDataCollectionService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.settle

/**
 * Motion data (job 36): its flag is released to the users of a lab experiment; without one the controller starts
 * nothing, with one it starts the collection service, and stopping it stops the service.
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

    @Test
    fun `the controller starts the collection service only in a lab experiment, and stops it`() {
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        val controller = app.graph.misc.motionDataServiceController

        controller.start()
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(shadowOf(app).peekNextStartedService())

        // The binder the service would hand back (the host binds no real service).
        val service = MotionDataCollectionService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), LocalBinder(Robolectric.buildService(service).get()))
        app.graph.misc.labExperimentRepository.setCachedExperiment(
            ZalririxLabExperiment("lab-night", "lab-night-client", null, null, ZalririxLabExperiment.Activation("NIGHT42")),
        )
        controller.start()
        settle { shadowOf(app).peekNextStartedService() != null }
        assertEquals(MotionDataCollectionService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        controller.stop()
        var stopped: Intent? = null
        settle {
            stopped = shadowOf(app).nextStoppedService
            stopped != null
        }
        assertEquals(MotionDataCollectionService::class.java.name, stopped!!.component!!.className)
    }
}
