package com.zalririx.common.domain.model

// The first commit's PaymentMethodExpiry, under the name that the first commit's callers import.
typealias PaymentMethodExpiry = com.zalririx.androidkit.sdk.domain.payment.PaymentMethodExpiry
