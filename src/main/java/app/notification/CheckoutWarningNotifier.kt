/*
 * Posts a checkout suggestion notification only when the repository's current state is not
 * planned; otherwise it just logs. Tapping the notification opens MainActivity. Its checkout
 * action opens MainActivity with checkout extras, and its dismiss action sends a broadcast to an
 * in-app receiver that cancels the notification by its fixed id. The receiver field is shared
 * state: it is registered once, through the context passed on first use, and reused on every later
 * call.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import logging.Logger
import app.notification2.NotificationChannelFactory
import app.torbenor.MitaVioRepository
import app.torbenor.isNotPlanned
import app.vibration.VibrationGenerator
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.resources.R

class CheckoutWarningNotifier(
        private val context: Context,
        private val mitaVioRepository: MitaVioRepository,
        private val notificationManager: NotificationManager,
        private val generateVibration: VibrationGenerator,
        private val notificationChannelFactory: NotificationChannelFactory
) {

    /**
     * Cancels by the companion NOTIFICATION_ID, so it removes whatever this manager last posted
     * under that id, whatever extras the broadcast carries.
     */
    class CancelNotificationReceiver(private val notificationManager: NotificationManager) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.i("NotificationCancelReceiver.onReceive")
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * Null until the first dismiss action is built; after that it holds the registered receiver,
     * so later calls skip registration.
     */
    private var cancelNotificationReceiver: CancelNotificationReceiver? = null

    private fun createCancelIntent(context: Context): PendingIntent {
        if (cancelNotificationReceiver == null) {
            val receiver = CancelNotificationReceiver(notificationManager)
            // One receiver is registered on first use and reused. Because it is not exported, only broadcasts
            // from this app reach it.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(Actions.CANCEL_NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED)
            cancelNotificationReceiver = receiver
        }

        val cancelIntent = Intent(Actions.CANCEL_NOTIFICATION)
        // Setting the package makes the broadcast explicit to this app, which matches the receiver
        // registered as not exported.
        cancelIntent.setPackage(context.packageName)

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this action and request code 0
        // and creates a new one, so dismiss buttons on older notifications stop firing.
        // FLAG_IMMUTABLE keeps the intent's contents fixed once it is handed to the system.
        return PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun showWarning() {
        // Show the notification only if the current state of the smart stop algorithm is "NOT_PLANNED".
        if (mitaVioRepository.getCurrentState().isNotPlanned()) {
            val tripTrackerIntent = Intent(context, MainActivity::class.java)
            val tripTrackerPendingIntent = PendingIntent.getActivity(context, 0, tripTrackerIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val checkoutIntent = Intent(context, MainActivity::class.java)
            checkoutIntent.putExtra("intent_action", "com.zalririx.androidkit.FILTER_CHECKOUT")
            checkoutIntent.putExtra("intent_checkout_warning", true)
            // Request code 168 differs from the tap intent's 0. Both intents target MainActivity,
            // and extras do not count toward PendingIntent matching, so with the same code
            // FLAG_UPDATE_CURRENT would return one shared PendingIntent and overwrite its extras.
            val checkoutPendingIntent = PendingIntent.getActivity(context, 168, checkoutIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
                    .setContentIntent(tripTrackerPendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
                    .setSmallIcon(com.zalririx.common.ui.R.drawable.icon_notification)
                    .setContentTitle(context.getString(R.string.ReportTitleGeneralWarning))
                    .setContentText(context.getString(R.string.NotificationMessageCheckoutSuggestContent))
                    .addAction(NotificationCompat.Action.Builder(
                            com.zalririx.common.R.drawable.icon_notif_checkout,
                            context.getString(R.string.NotificationMessageCheckoutSuggestButtonOk),
                            checkoutPendingIntent).build())
                    .addAction(NotificationCompat.Action.Builder(
                            com.zalririx.androidkit.R.drawable.icon_notif_dismiss,
                            context.getString(R.string.NotificationMessageCheckoutSuggestButtonDismiss),
                            createCancelIntent(context)).build())

            // Posting again with the same id replaces an earlier checkout warning instead of
            // stacking a second one.
            notificationManager.notify(NOTIFICATION_ID, builder.build())
            generateVibration()
        } else {
            Logger.i("Checkout warning suppressed")
        }
    }

    companion object {
        const val NOTIFICATION_ID = 57382
    }
}

private object Actions {
    const val CANCEL_NOTIFICATION = "ch.zalririx.notification.cancel"
}
