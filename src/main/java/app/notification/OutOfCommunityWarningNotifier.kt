/*
 * Posts an out-of-community warning notification that opens MainActivity when tapped, then
 * triggers a vibration. There is no state and no condition: each show() call builds and posts the
 * notification. Because the id is fixed, a new notification replaces the previous one.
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

class OutOfCommunityWarningNotifier(
        private val context: Context,
        private val notificationManager: NotificationManager,
        private val generateVibration: VibrationGenerator,
        private val notificationChannelFactory: NotificationChannelFactory
) {
    fun show() {
        Logger.i("HandleOutOfCommunityWarning triggered")
        val tripTrackerIntent = Intent(context, MainActivity::class.java)
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent that matches this plain
        // MainActivity intent and request code 0, rather than creating another one.
        val tripTrackerPendingIntent = PendingIntent.getActivity(context, 0, tripTrackerIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
                .setContentIntent(tripTrackerPendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
                .setSmallIcon(com.zalririx.common.ui.R.drawable.icon_notification)
                .setContentTitle(context.resources.getString(R.string.ReportTitleOutOfCommunityWarning))
                .setContentText(context.resources.getString(R.string.ReportTextOutOfCommunityWarning))

        // Auto-cancel removes the notification once the user taps it, and the vibration follows
        // only after the notification has been handed to the manager.
        notificationManager.notify(57386, builder.build())
        generateVibration()
    }
}
