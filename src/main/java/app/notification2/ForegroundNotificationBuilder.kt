/*
 * Builds the ongoing notification for a foreground service that keeps tracking a checkout. It
 * first has the factory create or refresh the channel and uses the returned id. It then attaches
 * three pending intents. Tapping the body or the checkout action reopens the main activity by
 * class name, each with its own action extra. The ticket action opens the ticket activity above
 * its parent stack. Each intent gets a distinct request code, because intents differing only in
 * extras count as equal, and FLAG_UPDATE_CURRENT would otherwise overwrite one with the other.
 */
package app.notification2

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.ui.getAppName
import com.zalririx.common.R as CommonResources
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R as CommonUiResources

class ForegroundNotificationBuilder(
    private val context: Context,
    private val notificationChannelFactory: NotificationChannelFactory
) {

    private fun createPendingIntent(action: String, requestCode: Int): PendingIntent? {
        val intent = Intent().setClassName(context, MAIN_ACTIVITY).apply {
            putExtra("intent_action", action)
            // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and delivers this
            // intent to it instead of stacking another copy.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createNotificationPendingIntent(): PendingIntent? =
        createPendingIntent(FILTER_NOTIFICATION, 10900)

    private fun createCheckoutPendingIntent(): PendingIntent? =
        createPendingIntent(FILTER_CHECKOUT, 10902)

    private fun createTicketPendingIntent(): PendingIntent? {
        val intent = Intent().setClassName(context, TICKET_ACTIVITY).apply {
            putExtra("shown_from_notification", true)
        }
        // The builder places the ticket activity's declared parent beneath it, so pressing back
        // leads into the app rather than out of it.
        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(intent)
        return stackBuilder.getPendingIntent(1009, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Each call registers the channel again and creates fresh pending intents. The notification is
     * ongoing, has no timestamp, and uses IMMEDIATE so the system shows it without deferring a
     * foreground service notification.
     */
    fun buildNotification(): Notification {
        val pendingIntent = createNotificationPendingIntent()
        val pendingCheckoutIntent = createCheckoutPendingIntent()
        val pendingTicketIntent = createTicketPendingIntent()

        val notification = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
            .setSmallIcon(CommonUiResources.drawable.icon_notification)
            .setContentTitle(context.getAppName())
            .setContentText(context.getString(AppResourceIds.string.CheckoutStatusStillTracking))
            .setContentIntent(pendingIntent)
            .addAction(
                NotificationCompat.Action.Builder(
                    CommonResources.drawable.icon_notif_checkout,
                    context.getString(AppResourceIds.string.NotificationMessageCheckoutSuggestButtonOk),
                    pendingCheckoutIntent
                ).build()
            )
            .addAction(
                NotificationCompat.Action.Builder(
                    CommonResources.drawable.icon_notif_ticket,
                    context.getString(AppResourceIds.string.NotificationMessageViewTicket),
                    pendingTicketIntent
                ).build()
            )
            .setOngoing(true)
            .setShowWhen(false)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()

        return notification
    }

    companion object {
        // Named, not referenced, while the main and ticket screens are out of the build.
        private const val MAIN_ACTIVITY = "com.zalririx.androidkit.MainActivity"
        private const val TICKET_ACTIVITY = "com.zalririx.androidkit.ticket.TicketActivity"
        /**
         * These strings are sent as the intent_action extra so the two main-activity entry points
         * can be told apart.
         */
        private const val FILTER_NOTIFICATION = "com.zalririx.androidkit.FILTER_NOTIFICATION"
        private const val FILTER_CHECKOUT = "com.zalririx.androidkit.FILTER_CHECKOUT"
    }
}
