@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package notification

import android.Manifest
import android.app.NotificationManager
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.WarningsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.settle

/** Warnings (job 16): from the app's start, the SDK's power saving warning shows the power save notice; once it is gone, the notice goes. */
@RunWith(RobolectricTestRunner::class)
class WarningNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `the power saving warning shows its notice and its end removes it`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        val warnings = tracking.javaClass.getDeclaredField("warningManager").apply { isAccessible = true }.get(tracking) as WarningsStore

        power.setIsPowerSaveMode(true)
        warnings.addWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
        settle { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)

        power.setIsPowerSaveMode(false)
        warnings.removeWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
        settle { notifications.allNotifications.isEmpty() }
        assertEquals(0, notifications.allNotifications.size)
    }
}
