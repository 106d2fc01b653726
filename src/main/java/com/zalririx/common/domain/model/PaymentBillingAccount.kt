package com.zalririx.common.domain.model

/** The billing account's payment settings: its dunning state, automatic payment and data sharing. */
data class PaymentBillingAccount(
    val dunning: String,
    val autoPay: Boolean,
    val paymentDataSharing: Set<String>,
)
