/*
 * Handles incoming push messages and token refreshes. Each message becomes a notification builder
 * on a fixed channel id. When the message has data, the payload parser may replace or drop that
 * builder; otherwise the builder is shown as built. A new token is logged and handed to the token
 * sender along with the injected callback. The three injected fields are only set in onCreate, so
 * nothing may use them before that runs.
 */
package com.zalririx.androidkit.services.push

import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zalririx.androidkit.R
import com.zalririx.androidkit.utils.NotificationChannelHelper
import com.zalririx.sdk.api.domains.user.PushToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {

    @Inject
    lateinit var pushTokenSender: PushTokenSender
    @Inject
    lateinit var payloadParser: PayloadParser
    @Inject
    lateinit var pushTokenCallback: PushTokenCallback

    override fun onCreate() {
        super.onCreate()

        // Fills the three lateinit fields; reading any of them before this throws
        // UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Without a notification payload, title and text come from the data payload
        val notification = message.G()?.let { pushNotification ->
            buildNotification(pushNotification.c(), pushNotification.a())
        } ?: buildNotification(message.data["title"], message.data["alert"])
        if (message.data.isNotEmpty()) {
            // When the parser returns null, nothing is shown for this message.
            payloadParser.parse(notification, message.data)?.let { showNotification(it) }
        } else {
            showNotification(notification)
        }
    }

    override fun onNewToken(token: String) {
        Timber.Forest.m("New firebase token: $token")

        pushTokenSender.send(PushToken(token, "fcm"), pushTokenCallback)
    }

    private fun buildNotification(title: String?, description: String?): NotificationCompat.Builder {
        val channelId = "ZalririxID"
        return NotificationCompat.Builder(this, channelId)
            .apply {
                w(R.drawable.icon_notification)
                l(title)
                k(description)
                g(true)
                m(3)

                // The big-text style lets the whole description show when the notification is
                // expanded, instead of a single truncated line.
                val bigTextStyle = NotificationCompat.BigTextStyle().apply {
                    bigText(description)
                }
                setStyle(bigTextStyle)

                // The channel helper is only called on API 26 and above, where notification
                // channels exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    h(NotificationChannelHelper.createChannel(this@FirebaseMessagingServiceImpl))
                }
            }
    }

    // Every push uses the same id, so a new one replaces the one shown before
    private fun showNotification(builder: NotificationCompat.Builder) {
        NotificationManagerCompat.from(this)
            .notify(24648, builder.c())
    }
}
