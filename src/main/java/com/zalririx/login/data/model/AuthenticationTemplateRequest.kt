/*
 * Request that carries a device id, an OTP destination and a language, all non-null.
 */
package com.zalririx.login.data.model

data class AuthenticationTemplateRequest(
    val deviceId: String,
    val otpDestination: String,
    val language: String
)
