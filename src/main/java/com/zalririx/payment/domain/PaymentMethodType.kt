/*
 * Names the payment method types the payment module knows, with the JSON names Gson uses. It
 * converts from two outside enums: the SDK type, where every value has a match, and the Datatrans
 * library type, where unmatched values give null. DatatransPaymentProvider parcels these constants
 * by their enum names, so renaming one changes what is written and read.
 */
package com.zalririx.payment.domain

import androidx.annotation.Keep
import ch.datatrans.payment.y_2
import com.google.gson.annotations.SerializedName

/**
 * Type of payment method
 */
@Keep
enum class PaymentMethodType {
    @SerializedName("visa")
    VISA,

    @SerializedName("masterCard")
    MASTER_CARD,

    @SerializedName("easyPay")
    EASY_PAY,

    @SerializedName("postFinance")
    POST_FINANCE,

    @SerializedName("amex")
    AMEX,

    /**
     * The JSON name is "bcmc", which differs from the constant name.
     */
    @SerializedName("bcmc")
    BANCONTACT,

    @SerializedName("byjuno")
    BYJUNO,

    @SerializedName("payPal")
    PAYPAL,

    @SerializedName("twint")
    TWINT,

    @SerializedName("reka")
    REKA,

    /**
     * SEPA Direct Debit
     */
    @SerializedName("sepaLastschrift")
    SEPA_LASTSCHRIFT;

    internal companion object {

        /**
         * Returns null for any value without a branch, so callers have to handle an unsupported
         * type.
         */
        fun fromDatatrans(datatransPaymentMethodType: y_2): PaymentMethodType? {
            return when (datatransPaymentMethodType) {
                y_2.g -> VISA
                y_2.h -> MASTER_CARD
                y_2.s -> EASY_PAY
                y_2.q -> POST_FINANCE
                y_2.j -> AMEX
                y_2.E -> BYJUNO
                y_2.r -> PAYPAL
                y_2.w -> TWINT
                y_2.v -> REKA
                y_2.t -> SEPA_LASTSCHRIFT
                else -> null
            }
        }

        /**
         * There is one branch per SDK constant and no else, so the result is never null and a new
         * SDK constant fails compilation until it is mapped.
         */
        fun fromSdk(sdkPaymentMethodType: com.zalririx.sdk.api.domains.user.payment.PaymentMethodType) =
            when (sdkPaymentMethodType) {
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.VISA -> VISA
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.MASTER_CARD -> MASTER_CARD
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.EASY_PAY -> EASY_PAY
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.POST_FINANCE -> POST_FINANCE
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.AMEX -> AMEX
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.BANCONTACT -> BANCONTACT
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.BYJUNO -> BYJUNO
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.PAYPAL -> PAYPAL
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.TWINT -> TWINT
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.REKA -> REKA
                com.zalririx.sdk.api.domains.user.payment.PaymentMethodType.SEPA_LASTSCHRIFT -> SEPA_LASTSCHRIFT
            }
    }
}
