package com.zalririx.androidkit.payment.method.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod

/**
 * The screen that adds a payment method to the profile a [DraftPaymentMethod] names; it ends with RESULT_OK once the
 * method is added. Only its start and result are here so far: the payment team's screen fills it.
 */
class CreatePaymentMethodActivity : CreatePaymentMethodBaseActivity() {
    companion object {
        private const val KEY_NAME = "paymentProfileName"
        private const val KEY_TAGS = "paymentProfileTags"

        /** Whether the screen added a payment method. */
        fun create(result: ActivityResult): Boolean = result.resultCode == Activity.RESULT_OK

        fun create(context: Context, launcher: ActivityResultLauncher<Intent>, args: DraftPaymentMethod) {
            launcher.launch(
                Intent(context, CreatePaymentMethodActivity::class.java)
                    .putExtra(KEY_NAME, args.name)
                    .putExtra(KEY_TAGS, args.tags.toTypedArray()),
            )
        }
    }
}
