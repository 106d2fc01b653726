/*
 * Wraps a payment method's id string, typed apart from other ids.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PaymentMethodId(val value: String)
