/*
 * Holds the wire form of an EasyPay payment method, which kotlinx.serialization reads and writes
 * and which callers receive directly as the public EasyPayPaymentMethod type.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.EasyPayPaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * Under polymorphic serialization, "easyPay" is the discriminator value that selects this class,
 * and the explicit property names keep the JSON keys fixed even if a property is renamed.
 */
@Serializable
@SerialName("easyPay")
data class EasyPayPaymentMethodRest(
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
) : EasyPayPaymentMethod
