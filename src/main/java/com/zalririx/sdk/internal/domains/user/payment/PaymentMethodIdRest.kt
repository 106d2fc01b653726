package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import kotlinx.serialization.Serializable

/**
 * A payment method id as it travels in JSON: the plain string.
 */
@Serializable
@JvmInline
value class PaymentMethodIdRest(override val value: String) : PaymentMethodId {
    override fun toString(): String = value
}
