/*
 * Inline wrapper for a language short-code String, unboxed where possible.
 */
package com.zalririx.about.easteregg.domain.model

@JvmInline
value class EasterEggSupportedLanguage(val shortCode: String)
