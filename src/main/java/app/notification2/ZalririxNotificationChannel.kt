/*
 * Registers the app's notification channel at default importance, using the app name as the
 * channel name, and returns its fixed id to notification builders. Registering an existing id
 * again only updates its name, so createChannel can run before every build.
 */
package app.notification2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.ui.getAppName

class ZalririxNotificationChannel(
    private val context: Context,
    private val notificationManagerCompat: NotificationManagerCompat
) : NotificationChannelFactory {

    override fun createChannel(): String {
        val notificationChannelId = ZALRIRIX_ID
        val notificationChannel = NotificationChannel(
            notificationChannelId, context.getAppName(), NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManagerCompat.createNotificationChannel(notificationChannel)
        return notificationChannelId
    }

    companion object {
        private const val ZALRIRIX_ID = "ZalririxID"
    }
}
