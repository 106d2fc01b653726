package com.zalririx.payment.data.model

/** The alias (token) the MobilePay wallet agreed, to register as the profile's payment method. */
data class CreateMobilePayPaymentMethodRequest(val alias: String)
