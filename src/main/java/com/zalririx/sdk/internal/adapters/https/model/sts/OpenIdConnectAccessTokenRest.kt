package com.zalririx.sdk.internal.adapters.https.model.sts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token service's answer to a token request (RFC 6749, section 5.1); [expiresIn] is in seconds.
 */
@Serializable
class OpenIdConnectAccessTokenRest(
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String = "Bearer",
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("refresh_token") val refreshToken: String,
)
