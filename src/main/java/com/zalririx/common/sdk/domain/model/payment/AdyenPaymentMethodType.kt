/*
 * Lists Adyen payment-method identifiers, each with the lowercase string Gson uses for it, and
 * maps the app's PaymentMethodType values onto them. fromPaymentMethodType folds the card brands
 * into one SCHEME value and returns null for any other type, so callers must handle null.
 */
package com.zalririx.common.sdk.domain.model.payment

import androidx.annotation.Keep

import com.zalririx.common.domain.model.PaymentMethodType

import com.google.gson.annotations.SerializedName

@Keep
enum class AdyenPaymentMethodType {
    @SerializedName("scheme")
    SCHEME,

    @SerializedName("applepay")
    APPLE_PAY,

    @SerializedName("bcmc")
    BANCONTACT,

    @SerializedName("googlepay")
    GOOGLE_PAY,

    @SerializedName("klarna_paynow")
    KLARNA_PAY_NOW,

    @SerializedName("paypal")
    PAYPAL,

    @SerializedName("twint")
    TWINT;

    companion object {

        /**
         * Example: AMEX maps to SCHEME, which Gson writes as "scheme". Any type not named in a
         * branch reaches else and yields null.
         */
        fun fromPaymentMethodType(type: PaymentMethodType): AdyenPaymentMethodType? {
            return when (type) {
                PaymentMethodType.VISA, PaymentMethodType.MASTER_CARD, PaymentMethodType.AMEX -> SCHEME
                PaymentMethodType.BANCONTACT -> BANCONTACT
                PaymentMethodType.PAYPAL -> PAYPAL
                PaymentMethodType.TWINT -> TWINT
                PaymentMethodType.KLARNA_PAY_NOW -> KLARNA_PAY_NOW
                PaymentMethodType.APPLE_PAY -> APPLE_PAY
                PaymentMethodType.GOOGLE_PAY -> GOOGLE_PAY
                else -> null
            }
        }
    }
}
