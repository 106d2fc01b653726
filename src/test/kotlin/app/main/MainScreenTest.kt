/*
 * Checks that a tap on the app's tracking-service notification, after a phone sign-in, opens the
 * main activity. The activity must carry the notification action in its intent extras and host the
 * app's main navigation graph. A single stub session serves the whole class: it starts before the
 * first test and stops after the last one.
 */
package app.main

import androidx.navigation.fragment.NavHostFragment
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone

/** Job 12: a tap on the tracking notification opens the main screen of the signed-in user, which hosts the main graph. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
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
    fun trackingNotificationOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication() as ZalririxApplication
        signInWithPhone(session).getOrThrow()
        // Robolectric's shadow of the notification's PendingIntent returns the intent it wraps, so
        // the activity is launched with exactly what a tap would deliver.
        val tap = shadowOf(app.createServiceNotification().contentIntent).savedIntent

        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()

        assertEquals("com.zalririx.androidkit.FILTER_NOTIFICATION", activity.intent.getStringExtra("intent_action"))
        // The container id comes from the kit module's resources and the graph id from the app
        // module's resources, which is why the two R classes are imported under separate names.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        assertEquals(AppR.id.main_nav, host.navController.graph.id)
    }
}
