package com.zalririx.common.domain.model

/** A payment method to register at the backend, as its provider created it. */
data class PaymentMethodDraft(
    val alias: String,
    val paymentMethodType: PaymentMethodType,
    val paymentProviderType: PaymentProviderType,
    val expiry: PaymentMethodExpiry?,
    val cardNumber: String?,
    val journeyId: String?,
)
