package com.zalririx.sdk.api.domains.user.payment

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Definition of payment method which are available for paying the
 * price of the ticket.
 */
@Serializable
enum class PaymentMethodType {
    /** Payment through Visa. */
    @SerializedName("visa")
    @SerialName("visa")
    VISA,

    /** Payment through MasterCard. */
    @SerializedName("masterCard")
    @SerialName("masterCard")
    MASTER_CARD,

    /** Payment through Easy Pay. */
    @SerializedName("easyPay")
    @SerialName("easyPay")
    EASY_PAY,

    /** Payment through Post Finance. */
    @SerializedName("postFinance")
    @SerialName("postFinance")
    POST_FINANCE,

    /** Payment through American Express. */
    @SerializedName("amex")
    @SerialName("amex")
    AMEX,

    /** Payment through Bancontact. */
    @SerializedName("bcmc")
    @SerialName("bcmc")
    BANCONTACT,

    /** Payment through Byjuno. */
    @SerializedName("byjuno")
    @SerialName("byjuno")
    BYJUNO,

    /** Payment through Paypal. */
    @SerializedName("payPal")
    @SerialName("payPal")
    PAYPAL,

    /** Payment through Twint. */
    @SerializedName("twint")
    @SerialName("twint")
    TWINT,

    /** Payment through Reka. */
    @SerializedName("reka")
    @SerialName("reka")
    REKA,

    /** Payment through Sepa Lastschrift. */
    @SerializedName("sepaLastschrift")
    @SerialName("sepaLastschrift")
    SEPA_LASTSCHRIFT,

    @SerializedName("klarnaPayNow")
    @SerialName("klarnaPayNow")
    KLARNA_PAY_NOW,

    @SerializedName("applePay")
    @SerialName("applePay")
    APPLE_PAY,

    @SerializedName("googlePay")
    @SerialName("googlePay")
    GOOGLE_PAY,

    @SerializedName("mobilePay")
    @SerialName("mobilePay")
    MOBILE_PAY,

    @SerializedName("dankort")
    @SerialName("dankort")
    DANKORT,

    @SerializedName("chinaUnionPay")
    @SerialName("chinaUnionPay")
    CHINA_UNION_PAY,

    @SerializedName("jcb")
    @SerialName("jcb")
    JCB,
}
