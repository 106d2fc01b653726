/*
 * Wraps a merchant's id string, typed apart from other string ids.
 */
package com.zalririx.common.domain.model

@JvmInline
value class MerchantId(val value: String)
