package com.zalririx.common.domain.model

/** Whether the payment provider has accepted a payment method. */
enum class PaymentMethodStatus {
    PENDING,
    AUTHORIZED,
    REFUSED,
}
