package payment.mobilepay

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentMethodCreator
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest

/**
 * Creates MobilePay and Evdedor+ payment methods: both are agreed in the wallet app, which the handler opens through
 * the screen's launcher; the wallet answers the screen with the method's alias (see [aliasOf]).
 */
class MobilePayPaymentHandler : PaymentMethodCreator {

    override fun launch(
        activity: FragmentActivity,
        request: PaymentMethodCreationRequest,
        stateChangeListener: (CreatePaymentMethodState) -> Unit,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        require(request is PaymentMethodCreationRequest.MobilePay || request is PaymentMethodCreationRequest.EvdedorPlus) {
            "MobilePayPaymentHandler only accepts MobilePay and EvdedorPlus requests."
        }
        try {
            launcher.launch(Intent(ACTION_AGREEMENT))
        } catch (e: ActivityNotFoundException) {
            // No wallet app is installed.
            stateChangeListener(CreatePaymentMethodState.Error.Other())
        }
    }

    override fun isAvailable(): Boolean = true

    override fun supportedMethods(paymentProviderType: PaymentProviderType): Set<PaymentMethodType> =
        when (paymentProviderType) {
            PaymentProviderType.MOBILEPAY, PaymentProviderType.EVDEDOR_PLUS -> setOf(PaymentMethodType.MOBILE_PAY)
            else -> emptySet()
        }

    companion object {
        /** The wallet app's agreement screen. */
        const val ACTION_AGREEMENT = "com.zalririx.payment.mobilepay.AGREEMENT"

        /** The extra in which the wallet hands back the agreed method's alias. */
        const val EXTRA_ALIAS = "alias"

        /** The alias of the wallet's answer, null when the user left the wallet without agreeing. */
        fun aliasOf(resultCode: Int, data: Intent?): String? =
            data?.getStringExtra(EXTRA_ALIAS)?.takeIf { resultCode == android.app.Activity.RESULT_OK }
    }
}
