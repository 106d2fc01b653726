/*
 * The card brands and payment schemes that a PaymentMethod or PaymentMethodDraft can have, with
 * one constant for each.
 */
package com.zalririx.common.domain.model

enum class PaymentMethodType {
    VISA,
    MASTER_CARD,
    EASY_PAY,
    POST_FINANCE,
    AMEX,
    BANCONTACT,
    BYJUNO,
    PAYPAL,
    TWINT,
    REKA,
    SEPA_LASTSCHRIFT,
    KLARNA_PAY_NOW,
    APPLE_PAY,
    GOOGLE_PAY,
    MOBILE_PAY,
    DANKORT,
    CHINA_UNION_PAY,
    JCB,
}
