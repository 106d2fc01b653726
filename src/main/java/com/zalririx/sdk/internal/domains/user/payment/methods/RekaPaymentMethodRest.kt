package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.RekaPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * REST form of a Reka payment method; "reka" selects it when decoded polymorphically.
 */
@Serializable
@SerialName("reka")
internal data class RekaPaymentMethodRest(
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
    override val paymentProviderType: PaymentProviderType,
    @SerialName("maskedCreditCard")
    override val maskedCreditCard: String,
    @SerialName("expiry")
    override val expiry: PaymentMethodExpiry,
) : RekaPaymentMethod
