@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package notification

import android.Manifest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.notification.CheckoutWarningNotifier
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.sdk.internal.JourneyTrackerListener
import com.zalririx.sdk.internal.domains.TrackerWarning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.settle

/** Job 14 from the app's start: the SDK's check-out warning shows its notification, whose action has the main screen check out. */
@RunWith(RobolectricTestRunner::class)
class CheckoutWarningNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `the SDK's check-out warning shows its notification with the check-out action`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        val listener = tracking.javaClass.getDeclaredField("journeyTrackerListener").apply { isAccessible = true }.get(tracking) as JourneyTrackerListener
        settle { listener.checkoutWarningListener != null }
        // The tracker warns that no announcement came for want of positions: the SDK tells the app to suggest a check-out.
        listener.onTrackerWarning(TrackerWarning.NO_ANNOUNCEMENT_MISSING_POSITION)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        settle { notifications.getNotification(CheckoutWarningNotifier.NOTIFICATION_ID) != null }
        val checkOut = shadowOf(notifications.getNotification(CheckoutWarningNotifier.NOTIFICATION_ID).actions[0].actionIntent).savedIntent
        // It opens the main screen with the check-out action, which the travel screen carries out (as CheckInTest drives).
        assertEquals(MainActivity::class.java.name, checkOut.component!!.className)
        assertEquals("com.zalririx.androidkit.FILTER_CHECKOUT", checkOut.getStringExtra("intent_action"))
        assertTrue(checkOut.getBooleanExtra("intent_checkout_warning", false))
    }
}
