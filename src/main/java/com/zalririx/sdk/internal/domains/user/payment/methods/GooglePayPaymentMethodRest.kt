/*
 * Holds the wire form of a Google Pay payment method, which kotlinx.serialization reads and writes
 * and which callers receive directly as the public GooglePayPaymentMethod type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.GooglePayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * "googlePay" is the discriminator value that selects this class, and createdAt is decoded through
 * InstantSerializer2; since this is not a data class, equals compares identity, and there is no
 * copy.
 */
@Serializable
@SerialName("googlePay")
class GooglePayPaymentMethodRest(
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
) : GooglePayPaymentMethod
