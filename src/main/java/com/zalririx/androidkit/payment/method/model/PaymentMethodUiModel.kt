package com.zalririx.androidkit.payment.method.model

/** A payment method row: its name, its masked card number when it has one, and whether it was refused. */
data class PaymentMethodUiModel(
    val id: String,
    val displayName: String,
    val maskedCreditCard: String?,
    val isRefused: Boolean,
)
