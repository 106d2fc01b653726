/*
 * Turns notification data into an Intent that opens a promotions or payment screen, chosen by its
 * category value. The Bundle path and the string-map path read the same two keys and both go
 * through createIntent, so they route the same way. The map path first checks for a BeOut payload;
 * if one parses, it is handed to the notifier instead of building an intent. A missing or
 * unrecognised category yields null from every entry point.
 */
package app.notification3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.from
import timber.log.Timber
import mitavio.notification.MitaVioNotifier

class NotificationRouter(
    private val mitaVioMessagingService: MitaVioNotifier,
    private val context: Context
) {
    private fun createIntent(appliqId: String?, category: String?): Intent? {
        Timber.d("bundle category: $category, appliqId: $appliqId")
        val promotionsActivityClass: Class<*>
        try {
            promotionsActivityClass = PromotionsActivity::class.java
        } catch (e: ClassNotFoundException) {
            Timber.e(e, "handleDataPayload PromotionsActivity error")
            return null
        }
        val paymentActivityClass: Class<*>
        try {
            paymentActivityClass = PaymentActivity::class.java
        } catch (e: ClassNotFoundException) {
            Timber.e(e, "handleDataPayload PaymentActivity error")
            return null
        }

        // For example, campaign_confirmation or voucher_creation opens PromotionsActivity and
        // payment_method_refused opens PaymentActivity. A null or any other category logs a
        // warning and returns null, so callers must handle getting no intent.
        val activityClass: Class<*> = when (category) {
            CAMPAIGN_CONFIRMATION_CATEGORY, VOUCHER_CREATION_CATEGORY -> promotionsActivityClass
            PAYMENT_METHOD_REFUSED_CATEGORY -> paymentActivityClass
            else -> {
                Timber.w("Unsupported notification category: $category")
                return null
            }
        }

        val intent = Intent(context, activityClass)
        if (appliqId != null) {
            intent.putExtra(KEY_APPLIQ_INSTANCE_ID, appliqId)
        }

        // If the target activity is already in the task, the activities above it are cleared and
        // the existing instance receives this intent, so no second copy is stacked.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        return intent
    }

    fun intentForBundle(bundle: Bundle): Intent? {
        val appliqId = bundle.getString(KEY_APPLIQ_INSTANCE_ID)
        val category = bundle.getString(KEY_CATEGORY)
        return createIntent(appliqId, category)
    }

    fun createPendingIntent(payload: Map<String, String>): PendingIntent? {
        Timber.d("Parsing notification payload: $payload")
        // BeOut payloads take priority: once parsed, they are delegated and null is returned, so
        // no activity notification is built for them.
        BeOutNotificationPayload.from(payload)?.let {
            mitaVioMessagingService.handleBeOutPayload(it)
            return null
        }

        val intent = createIntent(
            appliqId = payload[KEY_APPLIQ_INSTANCE_ID],
            category = payload[KEY_CATEGORY]
        )
        // The request code is the id's hashCode, or 0 when the id is absent. Notifications with
        // different ids keep separate PendingIntents, while a repeated id updates the extras of
        // the existing one.
        return intent?.let {
            PendingIntent.getActivity(
                context,
                payload[KEY_APPLIQ_INSTANCE_ID].hashCode(),
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    companion object {
        private const val KEY_APPLIQ_INSTANCE_ID: String = "appliq_instance_id"
        private const val KEY_CATEGORY: String = "category"
        private const val CAMPAIGN_CONFIRMATION_CATEGORY = "campaign_confirmation"
        private const val VOUCHER_CREATION_CATEGORY = "voucher_creation"
        private const val PAYMENT_METHOD_REFUSED_CATEGORY = "payment_method_refused"
    }
}
