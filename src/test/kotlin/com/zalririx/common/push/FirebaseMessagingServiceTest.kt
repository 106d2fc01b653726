/*
 * Exercises FirebaseMessagingServiceImpl as Robolectric builds it from the manifest. A new token
 * must reach the signed-in user's record at the backend. Pushes must post exactly one notification
 * whose content intent opens the screen chosen by their category. For the token check, the test
 * session becomes the same user by exchanging the Google id token, then polls v1/users/me. push()
 * grants POST_NOTIFICATIONS, builds a fresh service and delivers a notification message with a
 * title, a body and extra data keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.common.push

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.promotion.ui.PromotionsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithGoogle

/** The push service as Android starts it from the manifest, with the app's graph and SDK at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `a new token reaches the backend for the signed-in user, and a campaign push opens the promotions`() {
        val idToken = "google-id-token-push"
        signInWithGoogle(idToken)
        val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()

        service.onNewToken("push-token-1")

        // The same user, read at the stand-in.
        val tokens = session.form("token", "grant_type" to "token-exchange", "subject_token" to idToken, "h_idp_hint" to "google")
        // Storing the exchanged access token makes the following get calls act for the Google user
        // the app signed in as.
        session.accessToken = tokens.json.asJsonObject["access_token"].asString
        var stored: String? = null
        // Tries up to 100 times, 50 ms apart, for about 5 s in all, while the main looper is
        // drained between tries. pushToken is read as its JSON text, so the expected value is the
        // serialized object.
        for (attempt in 0 until 100) {
            stored = session.get("v1/users/me").json.asJsonObject["pushToken"]?.toString()
            if (stored != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("""{"token":"push-token-1","platform":"fcm"}""", stored)

        // The grant comes before delivery because, from Android 13 on, posting a notification
        // requires this runtime permission.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(
            RemoteMessage(
                Bundle().apply {
                    // The gcm.n.* keys form the notification part of the FCM message. category and
                    // appliq_instance_id are data keys that the service reads to choose the
                    // screen.
                    putString("gcm.n.e", "1")
                    putString("gcm.n.title", "Welcome")
                    putString("gcm.n.body", "You joined the campaign")
                    putString("category", "campaign_confirmation")
                    putString("appliq_instance_id", "campaign-7")
                },
            ),
        )

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails if the push posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the Intent wrapped by the PendingIntent, which lets the test check its
        // target class and extras.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PromotionsActivity::class.java.name, opens.component!!.className)
        assertEquals("campaign-7", opens.getStringExtra("appliq_instance_id"))
    }

    private fun push(vararg data: Pair<String, String>) {
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(FirebaseMessagingServiceImpl::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(
                Bundle().apply {
                    putString("gcm.n.e", "1")
                    putString("gcm.n.title", "Title")
                    putString("gcm.n.body", "Body")
                    // Data pairs are added after the fixed keys, so a pair with the same key
                    // replaces the title or body.
                    data.forEach { (key, value) -> putString(key, value) }
                },
            ),
        )
    }

    @Test
    fun `a payment-refused push opens payments from its notification`() {
        // Only the category differs from the campaign case; it alone decides that payments open
        // instead of promotions.
        push("category" to "payment_method_refused")

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(PaymentActivity::class.java.name, opens.component!!.className)
    }
}
