/*
 * Wraps the token template string that PIN confirmation is given.
 */
package com.zalririx.common.domain.model

@JvmInline
value class AuthenticationTokenTemplate(val value: String)
