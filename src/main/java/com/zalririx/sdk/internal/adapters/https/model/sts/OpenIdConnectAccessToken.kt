package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken

/**
 * An access token from the token service, the refresh token that renews it, and when it was
 * received and expires.
 */
internal data class OpenIdConnectAccessToken(
    private val accessToken: String,
    val refreshToken: String,
    val receivedAt: Instant,
    val expiresAt: Instant,
) : ZalririxAuthorizationToken {

    override fun value(): String = accessToken

    fun hasExpired(now: Instant = Instant.now()): Boolean = !now.isBefore(expiresAt)

    /** True once half of the token's lifetime has passed, so it is renewed before it runs out. */
    fun shouldRefresh(now: Instant = Instant.now()): Boolean {
        val halfLife = (expiresAt.toEpochMilli() - receivedAt.toEpochMilli()) / 2
        return !now.isBefore(receivedAt.add(Duration.ofMillis(halfLife)))
    }

    override fun toString(): String = "OpenIdConnectAccessToken(expiresAt=$expiresAt)"

    companion object {
        fun fromRest(rest: OpenIdConnectAccessTokenRest, receivedAt: Instant): OpenIdConnectAccessToken =
            OpenIdConnectAccessToken(
                accessToken = rest.accessToken,
                refreshToken = rest.refreshToken,
                receivedAt = receivedAt,
                expiresAt = receivedAt.add(Duration.ofMillis(rest.expiresIn * 1000)),
            )
    }
}
