package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken

/**
 * The user's OpenID Connect token: what the Authorization header carries, the refresh token that
 * renews it, and when it expires.
 */
class OpenIdConnectAccessToken(
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val expiresAt: Instant,
) : ZalririxAuthorizationToken {

    override fun value(): String = "$tokenType $accessToken"

    fun hasExpired(): Boolean = !Instant.now().isBefore(expiresAt)

    /** In the last minutes before it expires, a token is renewed while it can still be used. */
    fun shouldRefresh(): Boolean = !Instant.now().isBefore(Instant.ofEpochMilli(expiresAt.toEpochMilli() - REFRESH_MARGIN_MILLIS))

    companion object {
        private const val REFRESH_MARGIN_MILLIS = 5 * 60 * 1000L

        /** The expiry counts from [receivedAt], when the answer arrived. */
        @JvmStatic
        fun fromRest(rest: OpenIdConnectAccessTokenRest, receivedAt: Instant): OpenIdConnectAccessToken =
            OpenIdConnectAccessToken(
                rest.accessToken,
                rest.tokenType,
                rest.refreshToken,
                Instant.ofEpochMilli(receivedAt.toEpochMilli() + rest.expiresIn * 1000),
            )
    }
}
