package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire form of a payment methods ordering: the method ids, first to be charged first.
 */
@Serializable
internal data class PaymentMethodsOrderingRest(
    @SerialName("paymentMethodIds") val paymentMethodIds: List<String>,
)
