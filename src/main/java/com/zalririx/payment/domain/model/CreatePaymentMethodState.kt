package com.zalririx.payment.domain.model

import com.zalririx.payment.data.RefusalReason

/** Where a provider's payment method creation ended. */
sealed class CreatePaymentMethodState {
    /** The provider took the method; [alias] is what the backend registers, null once it is registered. */
    data class Completed(val alias: AliasPaymentMethod?) : CreatePaymentMethodState()

    data object Canceled : CreatePaymentMethodState()

    /** The provider gave no result. */
    data object Other : CreatePaymentMethodState()

    sealed class Error : CreatePaymentMethodState() {
        data class Refused(val reason: RefusalReason) : Error()

        class Other : Error()
    }
}
