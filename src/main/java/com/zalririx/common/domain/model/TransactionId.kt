/*
 * Wraps a transaction's id string, kept apart from its externalId string.
 */
package com.zalririx.common.domain.model

@JvmInline
value class TransactionId(val value: String)
