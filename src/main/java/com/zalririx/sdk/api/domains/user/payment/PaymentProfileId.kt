package com.zalririx.sdk.api.domains.user.payment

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

/** A payment profile id as it travels in JSON: the plain string. */
internal data class PaymentProfileIdRest(override val value: String) : PaymentProfileId {
    override fun toString(): String = value
}
