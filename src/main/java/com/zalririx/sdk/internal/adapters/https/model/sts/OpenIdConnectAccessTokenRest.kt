package com.zalririx.sdk.internal.adapters.https.model.sts

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token service's answer to a token request (RFC 6749, section 5.1).
 */
@Serializable
internal data class OpenIdConnectAccessTokenRest(
    @SerializedName("access_token") @SerialName("access_token") val accessToken: String,
    @SerializedName("token_type") @SerialName("token_type") val tokenType: String? = null,
    /** Lifetime of the access token in seconds. */
    @SerializedName("expires_in") @SerialName("expires_in") val expiresIn: Long,
    @SerializedName("refresh_token") @SerialName("refresh_token") val refreshToken: String,
    @SerializedName("scope") @SerialName("scope") val scope: String? = null,
)
