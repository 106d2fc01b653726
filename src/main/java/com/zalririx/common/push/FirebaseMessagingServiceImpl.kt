/*
 * Receives push messages and turns their notification part into a system notification, and
 * forwards each new push token. onMessageReceived builds the notification with buildNotification,
 * attaches a tap intent built from the message's data map when that map is non-empty, then hands
 * it to showNotification, which posts it only if notification permission is granted. Every post
 * uses the same NOTIFICATION_ID, so a newer notification replaces the one still shown. The
 * injected fields must be set before either callback runs, or the lateinit access throws.
 */
package com.zalririx.common.push

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationChannelFactory
import com.zalririx.common.domain.model.FirebasePushToken
import com.zalririx.common.ui.R as UiResources
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import logging.Logger
import messaging.BaseMessagingService
import app.notification3.NotificationRouter
import permissions.PermissionRequester
import repository.UserDetailsRepository

class FirebaseMessagingServiceImpl : BaseMessagingService() {

    @Inject
    internal lateinit var payloadParser: NotificationRouter

    @Inject
    internal lateinit var pushTokenSender: UserDetailsRepository

    @Inject
    internal lateinit var permissionsChecker: PermissionRequester

    @Inject
    internal lateinit var notificationChannelFactory: NotificationChannelFactory

    private fun buildNotification(title: String?, body: String?): NotificationCompat.Builder {
        Logger.d("Build notification title: $title, body: $body")
        // The channel id comes from the factory on each build, so the channel exists before the
        // notification is posted to it; BigTextStyle lets a long body expand past the one-line
        // content text.
        return NotificationCompat.Builder(this, notificationChannelFactory.createChannel())
            .setSmallIcon(UiResources.drawable.icon_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setDefaults(3)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
    }

    private fun showNotification(builder: NotificationCompat.Builder) {
        val notificationManager = NotificationManagerCompat.from(this)
        // Without permission the built notification is silently dropped; nothing is queued or
        // retried.
        if (permissionsChecker.hasNotificationsPermission()) {
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification part and produce nothing here, not even a routed
        // intent.
        remoteMessage.notification?.let { notification ->
            val builder = buildNotification(notification.title, notification.body)
            Logger.d("Build notification data: ${remoteMessage.data}")
            if (remoteMessage.data.isNotEmpty()) {
                // With an empty data map no content intent is set, so tapping only dismisses the
                // notification through auto-cancel.
                builder.setContentIntent(payloadParser.createPendingIntent(remoteMessage.data))
            }
            showNotification(builder)
        }
    }

    override fun onNewToken(token: String) {
        Logger.d("New firebase token: $token")
        // The raw token is wrapped and handed to the repository; any failure handling is left to
        // send.
        pushTokenSender.send(FirebasePushToken(token))
    }

    companion object {
        private const val NOTIFICATION_ID = 24648
    }
}
