/*
 * Wraps a calling code, which Country returns as its phone prefix.
 */
package com.zalririx.common.domain.model

@JvmInline
value class PhoneCode(val value: String)
