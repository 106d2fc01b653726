/*
 * Sends BeOut transitions straight into the SDK's BeOut service implementation and checks, through
 * Robolectric's notification manager shadow, that the app posts a notice for a scheduled
 * transition and removes it when the transition is aborted. Notification permission is granted
 * first, because without it the app cannot post notifications.
 */
package mitavio

import android.Manifest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.internal.BeOutServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.settle

/** Smart stop (job 33): from the app's start, the SDK's BeOut transitions show and remove the smart stop notice. */
@RunWith(RobolectricTestRunner::class)
class BeOutNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `a planned smart stop is shown and an aborted one removed`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val beOut = app.graph.sdkHolder.sdkFlow.value.beOutService() as BeOutServiceImpl

        // The Scheduled transition is sent inside the wait, once per round, so it keeps being sent
        // until the app has picked one up and posted the notice.
        settle {
            beOut.propagateTransition(BeOutTransition.Scheduled(BeOutState.Planned(Instant.now()) {}))
            notifications.allNotifications.isNotEmpty()
        }
        assertEquals(1, notifications.allNotifications.size)

        // No wait follows the abort: the notice must be gone as soon as propagateTransition
        // returns.
        beOut.propagateTransition(BeOutTransition.Aborted(BeOutState.NotPlanned, BeOutAbortReason.userInitiated))
        assertEquals(0, notifications.allNotifications.size)
    }
}
