/*
 * Wraps the code string a SwissPass carries, apart from plain strings.
 */
package com.zalririx.common.domain.model

@JvmInline
value class CkmNumber(val value: String)
