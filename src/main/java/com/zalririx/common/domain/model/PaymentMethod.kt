package com.zalririx.common.domain.model

/** A payment method of a payment profile; cards carry their masked number and expiry. */
data class PaymentMethod(
    val id: PaymentMethodId,
    val type: PaymentMethodType,
    val displayName: String,
    val createdAt: Timestamp,
    val status: PaymentMethodStatus,
    val maskedCreditCard: String?,
    val expiry: PaymentMethodExpiry?,
    val paymentProviderType: PaymentProviderType,
    val communityId: CommunityId?,
)
