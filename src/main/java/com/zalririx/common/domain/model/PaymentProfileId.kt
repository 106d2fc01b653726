/*
 * Wraps a payment profile's id string, typed apart from other ids.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PaymentProfileId(val value: String)
