package com.zalririx.sdk.api.domains.user.payment

/**
 * The order in which a profile's payment methods are to be charged, first first.
 */
data class PaymentMethodsOrdering(val paymentMethodIds: List<PaymentMethodId>)
