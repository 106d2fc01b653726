package com.zalririx.common.model

/**
 * A plain text row.
 */
data class TextData(val text: String)
