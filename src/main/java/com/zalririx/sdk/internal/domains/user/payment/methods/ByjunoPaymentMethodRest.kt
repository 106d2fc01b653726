package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.ByjunoPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * REST form of a Byjuno payment method. When decoded polymorphically, the discriminator value
 * "byjuno" selects this class. createdAt is read and written through
 * its named serializer.
 */
@Serializable
@SerialName("byjuno")
internal data class ByjunoPaymentMethodRest(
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
) : ByjunoPaymentMethod
