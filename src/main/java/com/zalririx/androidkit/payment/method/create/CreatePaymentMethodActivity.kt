package com.zalririx.androidkit.payment.method.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import app.ui.makeSnackbarForActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.adyen.checkout.dropin.DropIn
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import payment.adyen.DropInResultMapper
import payment.mobilepay.MobilePayPaymentHandler
import payment.refusal.PaymentRefusal

/**
 * The screen that adds a payment method to the profile a [DraftPaymentMethod] names: it launches the current
 * community's provider and ends with RESULT_OK once the method is added, else with RESULT_CANCELED.
 */
class CreatePaymentMethodActivity : CreatePaymentMethodBaseActivity() {

    private val viewModel: CreatePaymentMethodViewModel by viewModels()

    /** The Adyen drop-in answers here; the wallet (MobilePay and Evdedor+) through [onNewIntent], Datatrans to its listener. */
    private val dropInLauncher = DropIn.registerForDropInResult(this, DropInResultMapper { viewModel.onStateChanged(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        viewModel.launch.observe(this) { ready ->
            val (handler, request) = ready ?: return@observe
            viewModel.launch.value = null
            handler.launch(this, request, viewModel::onStateChanged, dropInLauncher)
        }
        viewModel.state.observe(this) { state ->
            when (state) {
                is CreatePaymentMethodState.Completed -> finishWith(Activity.RESULT_OK)
                is CreatePaymentMethodState.Error.Refused -> showRefusal(state)
                CreatePaymentMethodState.Canceled, is CreatePaymentMethodState.Error -> finishWith(Activity.RESULT_CANCELED)
                else -> Unit
            }
        }
        viewModel.start(intent.getStringExtra(KEY_NAME), intent.getStringArrayExtra(KEY_TAGS).orEmpty().toSet())
    }

    /** The wallet's answer, handed on by MobilePayConfirmationRelayActivity. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { viewModel.onWalletResult(MobilePayPaymentHandler.aliasOf(it)) }
    }

    /** The provider's refusal, told in its message until the user dismisses it; the screen then ends unsaved. */
    private fun showRefusal(refusal: CreatePaymentMethodState.Error.Refused) {
        val snackbar = makeSnackbarForActivity(PaymentRefusal.of(refusal.reason), this) ?: return finishWith(Activity.RESULT_CANCELED)
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = finishWith(Activity.RESULT_CANCELED)
        }).show()
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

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
