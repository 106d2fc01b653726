package com.zalririx.common.domain.model

/**
 * A payment profile of the user (private, work...) with its payment methods in their order of use.
 * A delegate profile belongs to another billing account owner and lists no methods.
 */
data class PaymentProfile(
    val id: PaymentProfileId,
    val name: String,
    val tags: Set<String>,
    val paymentBillingAccount: PaymentBillingAccount,
    val isDelegate: Boolean,
    val paymentMethods: List<PaymentMethod> = emptyList(),
)
