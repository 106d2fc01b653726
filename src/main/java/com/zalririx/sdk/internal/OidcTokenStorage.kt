package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/**
 * Keeps the user's OpenID Connect token (access token, refresh token and expiry) in the SDK's
 * preferences, beside the plain user token that AuthTokenStorage keeps.
 */
internal class OidcTokenStorage(private val preferencesHolder: SharedPreferencesHolder) : TokenStorage() {

    /** The token's own expiry is stored; [validUntil] is the same instant for this storage's callers. */
    override fun storeToken(token: ZalririxAuthorizationToken, validUntil: Instant) {
        val oidcToken = token as OpenIdConnectAccessToken
        preferencesHolder.preferences.edit()
            .putString(KEY_ACCESS_TOKEN, oidcToken.accessToken)
            .putString(KEY_TOKEN_TYPE, oidcToken.tokenType)
            .putString(KEY_REFRESH_TOKEN, oidcToken.refreshToken)
            .putLong(KEY_EXPIRES_AT, oidcToken.expiresAt.toEpochMilli())
            .apply()
        notifyTokenListeners(oidcToken)
    }

    override fun setTokenInvalid(force: Boolean) {
        preferencesHolder.preferences.edit()
            .remove(KEY_ACCESS_TOKEN).remove(KEY_TOKEN_TYPE).remove(KEY_REFRESH_TOKEN).remove(KEY_EXPIRES_AT)
            .apply()
        if (force) notifyTokenCleared()
    }

    override fun getToken(): OpenIdConnectAccessToken? {
        val preferences = preferencesHolder.preferences
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null) ?: return null
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null) ?: return null
        return OpenIdConnectAccessToken(
            accessToken,
            preferences.getString(KEY_TOKEN_TYPE, null) ?: "Bearer",
            refreshToken,
            Instant.ofEpochMilli(preferences.getLong(KEY_EXPIRES_AT, 0L)),
        )
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "com.zalririx.sdk.oidc-access-token"
        const val KEY_TOKEN_TYPE = "com.zalririx.sdk.oidc-token-type"
        const val KEY_REFRESH_TOKEN = "com.zalririx.sdk.oidc-refresh-token"
        const val KEY_EXPIRES_AT = "com.zalririx.sdk.oidc-expires-at"
    }
}
