/*
 * Wraps a plain string as an inline BillingAccountName implementation for serialization.
 */
package com.zalririx.sdk.internal.domains.user.payment

import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import kotlinx.serialization.Serializable

/** Travels as the bare name. */
@Serializable
@JvmInline
internal value class BillingAccountNameRest(@Keep val value: String) :
    BillingAccountName {
    /**
     * Returns the wrapped string unchanged, satisfying the BillingAccountName interface.
     */
    override fun value(): String = value
}
