/*
 * Builds the two tap-to-open notifications for the smart stop flow, one planned and one performed.
 * Each public builder resolves its title and body from string resources. It passes them, with its
 * own action string, to a shared builder that wraps a MainActivity intent in an immutable
 * PendingIntent and assembles the notification on the given channel.
 */
package mitavio.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.ui.R

object MitaVioNotificationFactory {
    /**
     * Both notifications use this request code, and their intents differ only in extras, so
     * Android treats them as the same PendingIntent and FLAG_UPDATE_CURRENT swaps in the newest
     * extras.
     */
    private const val COUNTDOWN_REQUEST_CODE = 10903
    private fun buildNotification(
        context: Context,
        title: String,
        body: String,
        action: String,
        channel: String
    ): Notification {
        val mainActivityIntent =
            Intent(context, MainActivity::class.java).apply {
                // The action travels as an extra that MainActivity can read, not as the Intent
                // action.
                putExtra("intent_action", action)
            }

        val noteIntent =
            PendingIntent.getActivity(
                context,
                COUNTDOWN_REQUEST_CODE,
                mainActivityIntent,
                PendingIntent.FLAG_IMMUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

        // Auto-cancel dismisses the notification on tap, and BigTextStyle shows the full body when
        // expanded rather than one line.
        return NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(noteIntent)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .build()
    }

    fun buildPerformedNotification(context: Context, notificationChannel: String): Notification {
        val title = context.getString(com.zalririx.common.resources.R.string.MitaVioPerformedNotificationTitle)
        val body = context.getString(com.zalririx.common.resources.R.string.MitaVioPerformedNotificationBody)
        return buildNotification(
            context,
            title,
            body,
            "com.zalririx.androidkit.FILTER_SHOW_SMART_STOP_ENDED",
            notificationChannel
        )
    }

    fun buildPlannedNotification(context: Context, notificationChannel: String): Notification {
        val title = context.getString(com.zalririx.common.resources.R.string.MitaVioPlannedNotificationTitle)
        val body = context.getString(com.zalririx.common.resources.R.string.MitaVioPlannedNotificationBody)
        return buildNotification(
            context,
            title,
            body,
            "com.zalririx.androidkit.FILTER_SHOW_SMART_STOP_COUNTDOWN",
            notificationChannel
        )
    }
}
