package com.zalririx.androidkit.payment.method.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import com.adyen.checkout.dropin.DropIn
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import payment.adyen.DropInResultMapper
import payment.mobilepay.MobilePayPaymentHandler

/**
 * The screen that adds a payment method to the profile a [DraftPaymentMethod] names: it launches the current
 * community's provider and ends with RESULT_OK once the method is added, else with RESULT_CANCELED.
 */
class CreatePaymentMethodActivity : CreatePaymentMethodBaseActivity() {

    private val viewModel: CreatePaymentMethodViewModel by viewModels()

    /** The wallet app (MobilePay and Evdedor+) answers here. */
    private val providerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        viewModel.onWalletResult(MobilePayPaymentHandler.aliasOf(result.resultCode, result.data))
    }

    /** The Adyen drop-in answers here. */
    private val dropInLauncher = DropIn.registerForDropInResult(this, DropInResultMapper { viewModel.onStateChanged(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        viewModel.launch.observe(this) { ready ->
            val (handler, request) = ready ?: return@observe
            viewModel.launch.value = null
            val launcher = if (request is PaymentMethodCreationRequest.Adyen) dropInLauncher else providerLauncher
            handler.launch(this, request, viewModel::onStateChanged, launcher)
        }
        viewModel.state.observe(this) { state ->
            when (state) {
                is CreatePaymentMethodState.Completed -> finishWith(Activity.RESULT_OK)
                CreatePaymentMethodState.Canceled, is CreatePaymentMethodState.Error -> finishWith(Activity.RESULT_CANCELED)
                else -> Unit
            }
        }
        viewModel.start(intent.getStringArrayExtra(KEY_TAGS).orEmpty().toSet())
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
