package payment.adyen

import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType
import com.zalririx.payment.data.RefusalReason
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import timber.log.Timber
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult

/**
 * This class is responsible for mapping Adyen drop-in results to state changes notified via a callback.
 */
internal class DropInResultMapper(
    private val stateChangeListener: (CreatePaymentMethodState) -> Unit
) : DropInCallback {

    /**
     * Maps a payload that is no payment method type to a refusal, or to a generic error
     * if it is no known [RefusalReason] either.
     */
    private fun toRefusedState(payload: String): CreatePaymentMethodState =
        try {
            // valueOf needs the exact, case-sensitive enum constant name. Any other payload throws
            // IllegalArgumentException, which becomes Error.Other.
            CreatePaymentMethodState.Error.Refused(RefusalReason.valueOf(payload))
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "DropInResult.Finished with payload: $payload")
            CreatePaymentMethodState.Error.Other()
        }

    override fun onDropInResult(result: DropInResult?) {
        Timber.d("payment onDropInResult: $result")
        val state = when (result) {
            is DropInResult.CancelledByUser -> CreatePaymentMethodState.Canceled
            is DropInResult.Error -> {
                Timber.i("DropInResult Error: ${result.reason}")
                CreatePaymentMethodState.Error.Other()
            }

            is DropInResult.Finished -> {
                Timber.i("DropInResult Finished result: ${result.result}")
                try {
                    // A payload naming a PaymentMethodType counts as success. The parsed value is
                    // discarded and Completed carries null. Any other payload is then tried as a
                    // refusal reason.
                    PaymentMethodType.valueOf(result.result)
                    CreatePaymentMethodState.Completed(null)
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "DropInResult failure: ${result.result}")
                    toRefusedState(result.result)
                }
            }

            // A null result maps to Other, which is distinct from Error.Other.
            null -> CreatePaymentMethodState.Other
        }
        // Every branch produces a state, so the listener is called exactly once per result.
        stateChangeListener(state)
    }
}
