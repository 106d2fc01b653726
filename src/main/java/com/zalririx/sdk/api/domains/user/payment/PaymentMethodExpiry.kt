/*
 * Holds a card expiry as month and year integers under the JSON keys "month" and "year". Values
 * are stored as given, with no check here.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The month (1 to 12) and year a card expires.
 */
@Serializable
data class PaymentMethodExpiry(
    @SerialName("month") val month: Int,
    @SerialName("year") val year: Int,
) {
    companion object {
        /**
         * Lets Java call create as a static method.
         */
        @JvmStatic
        fun create(month: Int, year: Int): PaymentMethodExpiry = PaymentMethodExpiry(month, year)
    }
}
