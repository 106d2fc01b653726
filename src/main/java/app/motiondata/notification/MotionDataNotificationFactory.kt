/*
 * Builds the notification shown while the motion-data foreground service runs, with its title and
 * message taken from string resources and the icon from the shared UI module.
 */
package app.motiondata.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import com.zalririx.common.ui.R as UiR
import com.zalririx.motiondata.R as MotionDataR

object MotionDataNotificationFactory {
    fun buildNotification(context: Context, notificationChannel: String): Notification {
        val notificationIcon = UiR.drawable.icon_notification
        val notificationTitle = context.getString(MotionDataR.string.motion_data_service_title)
        val notificationMessage = context.getString(MotionDataR.string.motion_data_service_message)

        // On Android 8 and later the channel must already exist for the notification to appear.
        // setOngoing keeps the user from swiping it away.
        return NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(notificationIcon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationMessage)
            .setOngoing(true)
            // Show the foreground service notification immediately instead of deferring it.
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }
}
