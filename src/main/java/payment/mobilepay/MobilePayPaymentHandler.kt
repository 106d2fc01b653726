package payment.mobilepay

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentMethodCreator
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest

/**
 * Creates MobilePay and Evdedor+ payment methods: both are agreed in the wallet app, which the handler opens with the
 * app's [REDIRECT_URI]; the wallet returns there (MobilePayConfirmationRelayActivity, which hands it on to the screen)
 * with the method's alias (see [aliasOf]).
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
            activity.startActivity(Intent(ACTION_AGREEMENT).putExtra(EXTRA_REDIRECT_URI, REDIRECT_URI))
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

        /** The extra with the URI the wallet returns to once the user answered. */
        const val EXTRA_REDIRECT_URI = "redirectUri"

        /** The app's return from the wallet (the relay activity's intent filter). */
        const val REDIRECT_URI = "zalririx://mobilepay/confirmation"

        /** The return URI's parameter with the agreed method's alias. */
        const val PARAM_ALIAS = "alias"

        /** The alias of the wallet's answer, null when the user declined the agreement. */
        fun aliasOf(confirmation: Uri): String? = confirmation.getQueryParameter(PARAM_ALIAS)?.takeIf { it.isNotEmpty() }
    }
}
