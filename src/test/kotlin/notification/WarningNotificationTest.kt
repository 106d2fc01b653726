/*
 * Feeds journey tracking warnings straight into the SDK's warning store and watches the app's
 * notifications through Robolectric's notification manager shadow. The store is reached through
 * the private warningManager field of the journey tracking object. The power saving test also
 * holds the process lifecycle at STARTED and sets the shadow power manager's mode along with each
 * warning change, then puts the lifecycle back. The out of community test compares the notice's
 * title with the app's string resource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package notification

import android.Manifest
import android.app.NotificationManager
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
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

/** Warnings (job 16), from the app's start: the SDK's power saving warning shows the power save notice while the app is in use, and it goes with the warning; out of community shows its notice. */
@RunWith(RobolectricTestRunner::class)
class WarningNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Read again on each call from the SDK the holder has now; callers cast the result to
     * WarningsStore.
     */
    private fun warnings(): Any {
        val tracking = app.graph.sdkHolder.sdkFlow.value.journeyTracking()
        return tracking.javaClass.getDeclaredField("warningManager").apply { isAccessible = true }.get(tracking)
    }

    @Test
    fun `the power saving warning shows its notice and its end removes it`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = process.currentState
        // Raising the process lifecycle to STARTED puts the app in use for the notice; the earlier
        // state is kept so it can be put back.
        process.currentState = Lifecycle.State.STARTED
        try {
            power.setIsPowerSaveMode(true)
            (warnings() as WarningsStore).addWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
            settle { notifications.allNotifications.isNotEmpty() }
            assertEquals(1, notifications.allNotifications.size)

            power.setIsPowerSaveMode(false)
            (warnings() as WarningsStore).removeWarnings(setOf(JourneyTracking.Warning.PowerSavingEnabled))
            settle { notifications.allNotifications.isEmpty() }
            assertEquals(0, notifications.allNotifications.size)
        } finally {
            // maxOf on the ordered Lifecycle.State enum keeps the restored state at CREATED or
            // above: INITIALIZED becomes CREATED, while RESUMED stays RESUMED.
            process.currentState = maxOf(before, Lifecycle.State.CREATED)
        }
    }

    @Test
    fun `the out of community warning shows its notice`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (warnings() as WarningsStore).addWarnings(setOf(JourneyTracking.Warning.OutOfCommunity))
        settle { notifications.allNotifications.isNotEmpty() }
        // single() also fails unless exactly one notification was posted.
        assertEquals(app.getString(com.zalririx.common.resources.R.string.ReportTitleOutOfCommunityWarning),
            shadowOf(notifications.allNotifications.single()).contentTitle)
    }
}
