/*
 * Wraps a community's code string; of is a plain constructor alias.
 */
package com.zalririx.common.domain.model

@JvmInline
value class CommunityId(val value: String) {
    companion object {
        fun of(value: String) = CommunityId(value)
    }
}
