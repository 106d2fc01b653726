package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import kotlinx.serialization.Serializable

/** A payment profile id as it travels in JSON: the plain string. */
@Serializable
@JvmInline
internal value class PaymentProfileIdRest(override val value: String) : PaymentProfileId {
    override fun toString(): String = value
}
