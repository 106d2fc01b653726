package payment.adyen

import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType
import com.zalririx.payment.data.RefusalReason
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import timber.log.Timber
import m5.d_2
import m5.g_2

/**
 * This class is responsible for mapping Adyen drop-in results to state changes notified via a callback.
 */
internal class DropInResultMapper(
    private val stateChangeListener: (CreatePaymentMethodState) -> Unit
) : d_2 {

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

    override fun a(result: g_2?) {
        Timber.d("payment onDropInResult: $result")
        val state = when (result) {
            is g_2.a_2 -> CreatePaymentMethodState.Canceled
            is g_2.b_2 -> {
                Timber.i("DropInResult Error: ${result.a()}")
                CreatePaymentMethodState.Error.Other()
            }

            is g_2.c_2 -> {
                Timber.i("DropInResult Finished result: ${result.a()}")
                try {
                    // A payload naming a PaymentMethodType counts as success. The parsed value is
                    // discarded and Completed carries null. Any other payload is then tried as a
                    // refusal reason.
                    PaymentMethodType.valueOf(result.a())
                    CreatePaymentMethodState.Completed(null)
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "DropInResult failure: ${result.a()}")
                    toRefusedState(result.a())
                }
            }

            // A null result maps to Other, which is distinct from Error.Other.
            null -> CreatePaymentMethodState.Other
        }
        // Every branch produces a state, so the listener is called exactly once per result.
        stateChangeListener(state)
    }
}
