/*
 * Wraps a currency code string used by configs, journeys and transactions.
 */
package com.zalririx.common.domain.model

@JvmInline
value class CurrencyId(val value: String)
