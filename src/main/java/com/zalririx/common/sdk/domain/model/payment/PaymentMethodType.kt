package com.zalririx.common.sdk.domain.model.payment

import androidx.annotation.Keep

import qh.c_2

/**
 * The annotated strings do not always follow the constant names (BANCONTACT is "bcmc"), so keep
 * each string unchanged when renaming a constant.
 */
@Keep
enum class PaymentMethodType {
    @c_2("amex") AMEX,
    @c_2("applePay") APPLE_PAY,
    @c_2("bcmc") BANCONTACT,
    @c_2("byjuno") BYJUNO,
    @c_2("chinaUnionPay") CHINA_UNION_PAY,
    @c_2("dankort") DANKORT,
    @c_2("easyPay") EASY_PAY,
    @c_2("googlePay") GOOGLE_PAY,
    @c_2("jcb") JCB,
    @c_2("klarnaPayNow") KLARNA_PAY_NOW,
    @c_2("masterCard") MASTER_CARD,
    @c_2("mobilePay") MOBILE_PAY,
    @c_2("payPal") PAYPAL,
    @c_2("postFinance") POST_FINANCE,
    @c_2("reka") REKA,
    @c_2("sepaLastschrift") SEPA_LASTSCHRIFT,
    @c_2("twint") TWINT,
    @c_2("visa") VISA;

    companion object
}
