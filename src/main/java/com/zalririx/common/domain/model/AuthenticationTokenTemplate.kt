package com.zalririx.common.domain.model

/** A token template from an OTP request: its `_` is replaced by the code that was sent. */
@JvmInline
value class AuthenticationTokenTemplate(val value: String)
