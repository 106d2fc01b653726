/*
 * Turns smart stop transitions into one shared system notification and forwards push payloads to
 * the repository. Scheduled and Performed transitions post a notification and log an analytics
 * event only when notification permission is granted. Aborted removes the notification without
 * that check. All three use one notification ID, so each post replaces or clears whatever the
 * previous transition left.
 */
package mitavio.notification

import analytics.AnalyticsEventTracker
import analytics.event.AnalyticsEvent
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationChannelFactory
import app.torbenor.MitaVioRepository
import com.zalririx.androidkit.sdk.domain.mitavio.MitaVioTransition
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import permissions.PermissionRequester

class MitaVioNotificationManager(
    private val applicationContext: Context,
    private val notificationManager: NotificationManagerCompat,
    private val mitaVioRepository: MitaVioRepository,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val permissionsChecker: PermissionRequester,
    private val notificationChannelFactory: NotificationChannelFactory
) : MitaVioNotifier {
    companion object {
        private const val SMART_STOP_NOTIFICATION_ID = 57387
    }

    override fun handleBeOutPayload(payload: BeOutNotificationPayload) {
        mitaVioRepository.processBeOutPayload(payload)
    }

    override fun showTransitionNotification(mitaVioTransition: MitaVioTransition) {
        when (mitaVioTransition) {
            is MitaVioTransition.Aborted -> notificationManager.cancel(SMART_STOP_NOTIFICATION_ID)
            is MitaVioTransition.Performed -> {
                // Without permission the transition is ignored and any earlier notification stays
                // as it is.
                if (permissionsChecker.hasNotificationsPermission()) {
                    // Cancelling first removes the planned notification, so the performed one is
                    // posted fresh instead of updating it in place.
                    notificationManager.cancel(SMART_STOP_NOTIFICATION_ID)
                    notificationManager.notify(
                        SMART_STOP_NOTIFICATION_ID,
                        MitaVioNotificationFactory.buildPerformedNotification(
                            context = applicationContext,
                            notificationChannelFactory.createChannel()
                        )
                    )

                    // Tracked only after a notification was posted, so a denied permission logs
                    // nothing.
                    analyticsEventTracker.track(AnalyticsEvent.SHOW_SMART_STOP_PERFORMED_NOTIFICATION)
                }
            }

            is MitaVioTransition.Scheduled -> {
                if (permissionsChecker.hasNotificationsPermission()) {
                    // There is no cancel here: notify with the same ID replaces any notification
                    // already showing.
                    notificationManager.notify(
                        SMART_STOP_NOTIFICATION_ID,
                        MitaVioNotificationFactory.buildPlannedNotification(
                            applicationContext, notificationChannelFactory.createChannel()
                        )
                    )

                    analyticsEventTracker.track(AnalyticsEvent.SHOW_SMART_STOP_PLANNED_NOTIFICATION)
                }
            }

        }
    }
}
