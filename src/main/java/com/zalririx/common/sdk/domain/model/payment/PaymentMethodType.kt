/*
 * Lists the payment method types that Gson reads and writes by the name in each SerializedName,
 * such as "bcmc" for BANCONTACT. Under Gson's default enum handling, a JSON string that matches
 * none of these names becomes null.
 */
package com.zalririx.common.sdk.domain.model.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PaymentMethodType {
    @SerializedName("amex") AMEX,
    @SerializedName("applePay") APPLE_PAY,
    @SerializedName("bcmc") BANCONTACT,
    @SerializedName("byjuno") BYJUNO,
    @SerializedName("chinaUnionPay") CHINA_UNION_PAY,
    @SerializedName("dankort") DANKORT,
    @SerializedName("easyPay") EASY_PAY,
    @SerializedName("googlePay") GOOGLE_PAY,
    @SerializedName("jcb") JCB,
    @SerializedName("klarnaPayNow") KLARNA_PAY_NOW,
    @SerializedName("masterCard") MASTER_CARD,
    @SerializedName("mobilePay") MOBILE_PAY,
    @SerializedName("payPal") PAYPAL,
    @SerializedName("postFinance") POST_FINANCE,
    @SerializedName("reka") REKA,
    @SerializedName("sepaLastschrift") SEPA_LASTSCHRIFT,
    @SerializedName("twint") TWINT,
    @SerializedName("visa") VISA;

    /**
     * The companion is empty, but it lets extension functions be declared as
     * PaymentMethodType.Companion members.
     */
    companion object
}
