package com.zalririx.payment.domain.model

/** The provider a payment method was created with. */
enum class PaymentProviderType {
    ADYEN,
    DATATRANS,
    MOBILEPAY,
    EVDEDOR_PLUS,
}
