/*
 * Response that carries a device id, a Long expiry and a token template string.
 */
package com.zalririx.login.data.model

data class AuthenticationTokenResponse(
    val deviceId: String,
    val expiresAt: Long,
    val tokenTemplate: String
)
