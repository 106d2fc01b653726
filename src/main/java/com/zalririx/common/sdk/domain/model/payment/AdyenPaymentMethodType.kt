package com.zalririx.common.sdk.domain.model.payment

import androidx.annotation.Keep

import com.zalririx.common.domain.model.PaymentMethodType

import qh.c_2

@Keep
enum class AdyenPaymentMethodType {
    @c_2("scheme")
    SCHEME,

    @c_2("applepay")
    APPLE_PAY,

    @c_2("bcmc")
    BANCONTACT,

    @c_2("googlepay")
    GOOGLE_PAY,

    @c_2("klarna_paynow")
    KLARNA_PAY_NOW,

    @c_2("paypal")
    PAYPAL,

    @c_2("twint")
    TWINT;

    companion object {

        /**
         * VISA, MASTER_CARD and AMEX all map to SCHEME. Any type not listed yields null, so
         * callers must handle unsupported methods.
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
