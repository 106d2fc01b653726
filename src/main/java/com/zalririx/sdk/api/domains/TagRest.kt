/*
 * Wraps a tag's string value and exposes it through the Tag interface.
 */
package com.zalririx.sdk.api.domains

import androidx.annotation.Keep

data class TagRest(
    @Keep
    val value: String,
) : Tag {
    override fun value(): String {
        return value
    }
}
