/*
 * Wraps a payment method id; create returns a PaymentMethodIdRest, and value() just reads the
 * value property.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

/**
 * The id of a payment method.
 */
interface PaymentMethodId {
    val value: String

    fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): PaymentMethodId = PaymentMethodIdRest(value)
    }
}
