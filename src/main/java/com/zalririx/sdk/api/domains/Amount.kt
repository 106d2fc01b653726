package com.zalririx.sdk.api.domains

/**
 * An amount of money and its ISO 4217 currency code.
 */
data class Amount(
    val value: Int,
    val currency: String,
)
