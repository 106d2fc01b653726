/*
 * Inline wrapper around one language String, unboxed wherever the compiler can.
 */
package com.zalririx.about.easteregg.data.model

@JvmInline
value class UserLanguageDto(
    val language: String
)
