package com.zalririx.common.domain.model

/** The month (1-12) and year a card expires. */
data class PaymentMethodExpiry(val month: Int, val year: Int)
