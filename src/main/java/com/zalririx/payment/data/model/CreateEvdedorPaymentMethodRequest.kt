package com.zalririx.payment.data.model

/** The alias (token) the Evdedor+ checkout gave, to register as the profile's payment method. */
data class CreateEvdedorPaymentMethodRequest(val alias: String)
