package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.Serializable

interface PaymentProfileName {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): PaymentProfileName = PaymentProfileNameRest(value)
    }
}

/** A payment profile name as it travels in JSON: the plain string. */
@Serializable
@JvmInline
value class PaymentProfileNameRest(val value: String) : PaymentProfileName {
    override fun value(): String = value
}
