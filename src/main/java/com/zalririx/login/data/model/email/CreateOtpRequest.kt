/*
 * Request that carries a single non-null OTP destination.
 */
package com.zalririx.login.data.model.email

data class CreateOtpRequest(
    val otpDestination: String
)
