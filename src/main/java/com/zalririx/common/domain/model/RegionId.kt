/*
 * Wraps a region identifier as an inline value class; a blank string throws
 * IllegalArgumentException with a message.
 */
package com.zalririx.common.domain.model

@JvmInline
value class RegionId(val value: String) {
    init {
        require(value.isNotBlank()) { "RegionId cannot be blank" }
    }
}
