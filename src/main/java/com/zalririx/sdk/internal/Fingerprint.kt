/*
 * Pairs a name with an optional value; data-class equality compares both fields.
 */
package com.zalririx.sdk.internal

data class Fingerprint(
    val name: String,
    val value: String?
)
