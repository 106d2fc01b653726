/*
 * Converts a SEPA Lastschrift payment method between its JSON form and the public
 * SepaLastschriftPaymentMethod interface through kotlinx.serialization. In polymorphic decoding,
 * the class discriminator value sepaLastschrift selects this class, and each JSON key matches its
 * property name.
 */
package com.zalririx.sdk.internal.domains.user.payment.methods

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.domains.user.payment.SepaLastschriftPaymentMethod
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No property has a default value, so decoding fails when any of the five keys is missing. Only
 * createdAt is read and written through InstantSerializer2.
 */
@Serializable
@SerialName("sepaLastschrift")
internal data class SepaLastschriftPaymentMethodRest(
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

    ) : SepaLastschriftPaymentMethod
