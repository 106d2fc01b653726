/*
 * Wraps a user's id string so it is not mixed with other strings.
 */
package com.zalririx.common.domain.model

@JvmInline
value class UserId(val value: String)
