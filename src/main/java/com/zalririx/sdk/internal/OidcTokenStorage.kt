/*
 * Stores the OpenID Connect token under four preference keys, clears them, and rebuilds the token
 * from them. Storing notifies token listeners. Clearing notifies only when forced.
 */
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
        // Any other token type fails here with a ClassCastException before anything is written.
        val oidcToken = token as OpenIdConnectAccessToken
        // apply() updates the in-memory preferences at once and writes to disk later.
        preferencesHolder.preferences.edit()
            .putString(KEY_ACCESS_TOKEN, oidcToken.value())
            .putString(KEY_REFRESH_TOKEN, oidcToken.refreshToken)
            .putLong(KEY_RECEIVED_AT, oidcToken.receivedAt.toEpochMilli())
            .putLong(KEY_EXPIRES_AT, oidcToken.expiresAt.toEpochMilli())
            .apply()
        // Listeners run after the in-memory edit, so a getToken() from a listener already sees the
        // new token.
        notifyTokenListeners(oidcToken)
    }

    /**
     * Removes all four keys together, so no partial token is left behind.
     */
    override fun setTokenInvalid(force: Boolean) {
        preferencesHolder.preferences.edit()
            .remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_RECEIVED_AT).remove(KEY_EXPIRES_AT)
            .apply()
        // Without force, the token disappears silently.
        if (force) notifyTokenCleared()
    }

    /**
     * Returns a token only when both strings are present. A missing time reads as the epoch.
     */
    override fun getToken(): OpenIdConnectAccessToken? {
        val preferences = preferencesHolder.preferences
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null) ?: return null
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null) ?: return null
        return OpenIdConnectAccessToken(
            accessToken,
            refreshToken,
            Instant.ofEpochMilli(preferences.getLong(KEY_RECEIVED_AT, 0L)),
            Instant.ofEpochMilli(preferences.getLong(KEY_EXPIRES_AT, 0L)),
        )
    }

    /**
     * Changing a key orphans values already stored under the old one.
     */
    private companion object {
        const val KEY_ACCESS_TOKEN = "com.zalririx.sdk.oidc-access-token"
        const val KEY_RECEIVED_AT = "com.zalririx.sdk.oidc-received-at"
        const val KEY_REFRESH_TOKEN = "com.zalririx.sdk.oidc-refresh-token"
        const val KEY_EXPIRES_AT = "com.zalririx.sdk.oidc-expires-at"
    }
}
