/*
 * Carries a Twint payment method as a kotlinx.serialization data class that backs the public
 * TwintPaymentMethod interface, with the same five keys and the same createdAt serializer as
 * SepaLastschriftPaymentMethodRest.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.TwintPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * In polymorphic decoding, the serial name twint is the discriminator value that picks this class.
 * Data class equality compares all five fields.
 */
@Serializable
@SerialName("twint")
internal data class TwintPaymentMethodRest(
    @SerialName("id")
    override val id: PaymentMethodIdRest,
    @SerialName("displayName")
    override val displayName: String,
    @SerialName("createdAt")
    @Serializable(with = InstantSerializer2::class)
    override val createdAt: Instant,
    @SerialName("status")
    override val status: PaymentMethodStatus,
    @SerialName("paymentProviderType")
    override val paymentProviderType: PaymentProviderType
): TwintPaymentMethod
