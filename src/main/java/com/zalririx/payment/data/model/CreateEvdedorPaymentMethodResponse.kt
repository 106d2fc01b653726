package com.zalririx.payment.data.model

/** The Evdedor+ payment method the backend registered. */
data class CreateEvdedorPaymentMethodResponse(val id: String, val alias: String)
