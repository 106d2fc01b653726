package teltelio

import payment.PaymentState

import com.adyen.checkout.components.core.PaymentComponentData

/**
 * Immutable snapshot of the Teltelio payment data with its input-valid and ready flags.
 */
data class TeltelioComponentState(
        override val data: PaymentComponentData<TeltelioPaymentMethod>,
        override val isInputValid: Boolean,
        override val isReady: Boolean
) : PaymentState<TeltelioPaymentMethod>
