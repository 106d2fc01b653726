package com.zalririx.common.domain.model

/**
 * A calendar date as an ISO 8601 string, such as 1990-04-21.
 */
@JvmInline
value class ISO8601Date(val value: String)
