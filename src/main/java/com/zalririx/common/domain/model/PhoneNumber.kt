/*
 * Wraps a phone number string as an inline value class; construction throws
 * IllegalArgumentException when the value is blank.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PhoneNumber(val value: String) {
    init {
        require(value.isNotBlank())
    }
}
