package com.zalririx.androidkit.settings.account.payment.model

/** What the payment section shows: the active profile's first payment method, or none, and whether it is loading. */
data class PaymentSettingsUiModel(
    val paymentMethodName: String? = null,
    val isLoading: Boolean = false,
)
