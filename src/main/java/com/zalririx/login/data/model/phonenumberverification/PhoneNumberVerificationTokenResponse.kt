/*
 * Response that carries only a token template string.
 */
package com.zalririx.login.data.model.phonenumberverification

data class PhoneNumberVerificationTokenResponse(
    val tokenTemplate: String
)
