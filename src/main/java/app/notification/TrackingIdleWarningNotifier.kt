/*
 * Posts a tracking-idle warning that opens MainActivity on tap, then vibrates. Each show() call
 * posts unconditionally under a fixed id, so a new warning replaces the previous one. The same
 * string serves as the short content text and, through BigTextStyle, as the expanded body, so long
 * text can be read in full when the notification is expanded.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import logging.Logger
import app.notification2.NotificationChannelFactory
import app.vibration.VibrationGenerator
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.resources.R

class TrackingIdleWarningNotifier(
        private val context: Context,
        private val notificationManager: NotificationManager,
        private val generateVibration: VibrationGenerator,
        private val notificationChannelFactory: NotificationChannelFactory
) {
    fun show() {
        Logger.i("HandleTrackingIdleWarning triggered")
        val tripTrackerIntent = Intent(context, MainActivity::class.java)
        val tripTrackerPendingIntent = PendingIntent.getActivity(context, 0, tripTrackerIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Read once into a local so that setContentText and bigText show exactly the same value.
        val text = context.getString(R.string.TrackingIdleWarningNotificationText)
        val builder = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
                .setAutoCancel(true)
                .setSmallIcon(com.zalririx.common.ui.R.drawable.icon_notification)
                .setContentTitle(context.resources.getString(R.string.ReportTitleGeneralWarning))
                .setContentText(text)
                .setContentIntent(tripTrackerPendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))

        notificationManager.notify(57383, builder.build())
        generateVibration()
    }
}
