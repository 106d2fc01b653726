package payment.adyen

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentMethodCreator
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import com.zalririx.common.sdk.domain.model.payment.AdyenPaymentMethodType
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.payment.domain.model.PaymentMethodCreationRequest
import com.zalririx.payment.service.adyen.AdyenDropInService
import androidx.activity.result.ActivityResultLauncher
import com.adyen.checkout.dropin.DropIn

/**
 * A payment service implementation for creating payment methods using Adyen.
 *
 * This class is responsible for launching the Adyen Drop-in checkout UI to allow users to select a payment method.
 * It determines the list of supported `PaymentMethodType`s from the [AdyenPaymentMethodType] entries.
 */
class AdyenPaymentMethodService : PaymentMethodCreator {

    private var enabled = false

    override fun launch(
        activity: FragmentActivity,
        request: PaymentMethodCreationRequest,
        stateChangeListener: (CreatePaymentMethodState) -> Unit,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // Any request type other than Adyen is rejected with IllegalArgumentException before its
        // response is read or changed.
        if (request !is PaymentMethodCreationRequest.Adyen) {
            throw IllegalArgumentException(
                "AdyenPaymentService only accepts CreatePaymentMethodRequest.Adyen as request."
            )
        }

        // storedPaymentMethods is overwritten on this response object before it is handed to the
        // drop-in.
        val response = request.paymentMethods
        val dropInConfiguration = request.configuration
        // Drop-in is started without stored payment methods
        response.storedPaymentMethods = emptyList()

        DropIn.startPayment(
            activity,
            launcher,
            response,
            dropInConfiguration,
            AdyenDropInService::class.java
        )
    }

    override fun isAvailable(): Boolean = enabled

    /**
     * Determines which payment methods are supported for the given `PaymentProviderType`.
     *
     * For Adyen, the list of supported methods is derived from all [AdyenPaymentMethodType] entries.
     * See the mapping logic in [toPaymentMethods]. Other providers support none.
     */
    override fun supportedMethods(paymentProvider: PaymentProviderType) = when (paymentProvider) {
        // Every call returns the same precomputed set.
        PaymentProviderType.ADYEN -> adyenPaymentMethods
        else -> emptySet()
    }

    companion object {

        /**
         * Built once in the companion object. SCHEME contributes both VISA and MASTER_CARD, so the
         * seven entries yield eight methods. toSet would merge a method if two Adyen types ever
         * mapped to it.
         */
        private val adyenPaymentMethods =
            AdyenPaymentMethodType.entries
                .flatMap { it.toPaymentMethods() }
                .toSet()

        /**
         * Maps a single `AdyenPaymentMethodType` to a list of corresponding `PaymentMethodType`s.
         */
        private fun AdyenPaymentMethodType.toPaymentMethods(): List<PaymentMethodType> =
            when (this) {
                // This when has no else branch, so adding an AdyenPaymentMethodType entry will not
                // compile until it is mapped here.
                AdyenPaymentMethodType.SCHEME ->
                    listOf(PaymentMethodType.VISA, PaymentMethodType.MASTER_CARD)

                AdyenPaymentMethodType.BANCONTACT ->
                    listOf(PaymentMethodType.BANCONTACT)

                AdyenPaymentMethodType.PAYPAL ->
                    listOf(PaymentMethodType.PAYPAL)

                AdyenPaymentMethodType.TWINT ->
                    listOf(PaymentMethodType.TWINT)

                AdyenPaymentMethodType.KLARNA_PAY_NOW ->
                    listOf(PaymentMethodType.KLARNA_PAY_NOW)

                AdyenPaymentMethodType.APPLE_PAY ->
                    listOf(PaymentMethodType.APPLE_PAY)

                AdyenPaymentMethodType.GOOGLE_PAY ->
                    listOf(PaymentMethodType.GOOGLE_PAY)
            }
    }
}
