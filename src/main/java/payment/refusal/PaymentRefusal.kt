/*
 * Error displays for refused payments. Each singleton supplies only its message resource and
 * shares the OK action defined in the base class. The companion's of function picks one of them
 * from the refusal reason reported by the payment provider.
 */
package payment.refusal

import actions.Action2
import actions.OkAction
import app.errors.BaseErrorDisplay
import com.zalririx.payment.data.RefusalReason
import com.zalririx.common.resources.R as AppResourceIds

sealed class PaymentRefusal : BaseErrorDisplay() {

    /**
     * Each instance creates its own OkAction when it is constructed. Because every subtype is an
     * object, there is one action per refusal kind, and getAction returns that same action every
     * time.
     */
    private val resolver = OkAction()

    override fun getAction(): Action2 = resolver

    object AdditionalInfoRefusal : PaymentRefusal() {
        override fun getMessageResId(): Int = AppResourceIds.string.PaymentRefusedAdditionalInfo
    }

    object ByProviderRefusal : PaymentRefusal() {
        override fun getMessageResId(): Int = AppResourceIds.string.PaymentRefusedByProvider
    }

    object IncorrectDetailsRefusal : PaymentRefusal() {
        override fun getMessageResId(): Int = AppResourceIds.string.PaymentRefusedIncorrectDetails
    }

    object NotSupportedRefusal : PaymentRefusal() {
        override fun getMessageResId(): Int = AppResourceIds.string.PaymentRefusedNotSupported
    }

    object OperationCancelledRefusal : PaymentRefusal() {
        override fun getMessageResId(): Int = AppResourceIds.string.PaymentRefusedOperationCancelled
    }

    companion object {
        /** The message for the reason the provider gave: cancelled, wrong details, unsupported, more checks needed, else refused by the provider. */
        fun of(reason: RefusalReason): PaymentRefusal = when (reason) {
            RefusalReason.Cancelled, RefusalReason.ShopperCancelled -> OperationCancelledRefusal
            // For example, ExpiredCard lands on IncorrectDetailsRefusal here. Any reason that is
            // not listed in these groups, including values added to RefusalReason later, falls
            // through to ByProviderRefusal.
            RefusalReason.InvalidCardNumber, RefusalReason.ExpiredCard, RefusalReason.InvalidAmount, RefusalReason.InvalidPin,
            RefusalReason.PinTriesExceeded, RefusalReason.CVCDeclined, RefusalReason.AVSDeclined -> IncorrectDetailsRefusal
            RefusalReason.NotSupported, RefusalReason.TransactionNotPermitted, RefusalReason.RestrictedCard,
            RefusalReason.NoCheckingAccountAvailableOnCard, RefusalReason.NoSavingsAccountAvailableOnCard -> NotSupportedRefusal
            RefusalReason.NotAuthenticated3D, RefusalReason.AuthenticationRequired, RefusalReason.CardRequiresOnlinePin,
            RefusalReason.MobilePinRequired, RefusalReason.ContactlessFallback, RefusalReason.PinValidationNotPossible,
            RefusalReason.RReqNotReceivedFromDS -> AdditionalInfoRefusal
            else -> ByProviderRefusal
        }
    }
}
