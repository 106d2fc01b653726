package com.zalririx.payment.data.model

/** The MobilePay payment method the backend registered. */
data class CreateMobilePayPaymentMethodResponse(val id: String, val alias: String)
