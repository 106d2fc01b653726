package com.zalririx.payment.domain.model

import com.zalririx.common.sdk.domain.model.payment.PaymentMethodType

/** A method a provider created, by the alias the backend registers it under; cards carry their number and expiry. */
sealed class AliasPaymentMethod {
    abstract val alias: String
    abstract val type: PaymentMethodType
    abstract val paymentProviderType: PaymentProviderType

    data class CreditCard(
        override val alias: String,
        override val type: PaymentMethodType,
        override val paymentProviderType: PaymentProviderType,
        val cardNumber: String,
        val expiryMonth: Int,
        val expiryYear: Int,
    ) : AliasPaymentMethod()

    data class Alias(
        override val alias: String,
        override val type: PaymentMethodType,
        override val paymentProviderType: PaymentProviderType,
    ) : AliasPaymentMethod()
}
