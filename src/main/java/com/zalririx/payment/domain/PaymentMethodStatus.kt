/*
 * Lists the states a payment method can be in, with the names Gson uses for JSON and a mapping
 * from the SDK's status enum.
 */
package com.zalririx.payment.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Status of payment method
 */
@Keep
enum class PaymentMethodStatus {
    /**
     * Gson reads both spellings into AUTHORIZED but writes "authorized".
     */
    @SerializedName("authorized", alternate = ["authorised"])
    AUTHORIZED,

    @SerializedName("pending")
    PENDING,

    @SerializedName("refused")
    REFUSED;

    internal companion object {
        /**
         * The when has no else, so a new SDK status stops compilation until a branch is added.
         */
        fun fromSdk(status: com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus): PaymentMethodStatus =
            when (status) {
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus.PENDING -> PENDING
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus.AUTHORIZED -> AUTHORIZED
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodStatus.REFUSED -> REFUSED
            }
    }
}
