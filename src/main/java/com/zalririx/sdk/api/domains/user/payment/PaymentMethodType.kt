package com.zalririx.sdk.api.domains.user.payment

import com.google.gson.annotations.SerializedName

/**
 * Definition of payment method which are available for paying the
 * price of the ticket.
 */
enum class PaymentMethodType {
    /** Payment through Visa. */
    @SerializedName("visa")
    VISA,

    /** Payment through MasterCard. */
    @SerializedName("masterCard")
    MASTER_CARD,

    /** Payment through Easy Pay. */
    @SerializedName("easyPay")
    EASY_PAY,

    /** Payment through Post Finance. */
    @SerializedName("postFinance")
    POST_FINANCE,

    /** Payment through American Express. */
    @SerializedName("amex")
    AMEX,

    /** Payment through Bancontact. */
    @SerializedName("bcmc")
    BANCONTACT,

    /** Payment through Byjuno. */
    @SerializedName("byjuno")
    BYJUNO,

    /** Payment through Paypal. */
    @SerializedName("payPal")
    PAYPAL,

    /** Payment through Twint. */
    @SerializedName("twint")
    TWINT,

    /** Payment through Reka. */
    @SerializedName("reka")
    REKA,

    /** Payment through Sepa Lastschrift. */
    @SerializedName("sepaLastschrift")
    SEPA_LASTSCHRIFT
}
