/*
 * Wraps an audience string; blank or whitespace-only values throw IllegalArgumentException when
 * constructed.
 */
package com.zalririx.sdk.internal

data class Audience(val value: String) {
    init {
        require(value.isNotBlank()) { "audience must not be blank: '$value'" }
    }
}
