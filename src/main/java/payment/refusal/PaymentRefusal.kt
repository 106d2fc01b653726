package payment.refusal

import actions.Action2
import actions.OkAction
import app.errors.BaseErrorDisplay
import com.zalririx.common.resources.R as AppResourceIds

/**
 * Every refusal offers only an OK action; subtypes differ just in their message. Each object is a
 * singleton, so each keeps one OkAction for its lifetime.
 */
sealed class PaymentRefusal : BaseErrorDisplay() {

    private val resolver = OkAction()

    override val action: Action2
        get() = resolver

    object AdditionalInfoRefusal : PaymentRefusal() {
        override val messageResId: Int = AppResourceIds.string.PaymentRefusedAdditionalInfo
    }

    object ByProviderRefusal : PaymentRefusal() {
        override val messageResId: Int = AppResourceIds.string.PaymentRefusedByProvider
    }

    object IncorrectDetailsRefusal : PaymentRefusal() {
        override val messageResId: Int = AppResourceIds.string.PaymentRefusedIncorrectDetails
    }

    object NotSupportedRefusal : PaymentRefusal() {
        override val messageResId: Int = AppResourceIds.string.PaymentRefusedNotSupported
    }

    object OperationCancelledRefusal : PaymentRefusal() {
        override val messageResId: Int = AppResourceIds.string.PaymentRefusedOperationCancelled
    }
}
