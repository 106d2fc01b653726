/*
 * Wraps a payment profile id; create returns a PaymentProfileIdRest, and value() just reads the
 * value property.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest

/**
 * The id of a payment profile.
 */
interface PaymentProfileId {
    val value: String

    fun value(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): PaymentProfileId = PaymentProfileIdRest(value)
    }
}
