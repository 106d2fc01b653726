package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

/**
 * This class saves the authorization token (and the date it expires) in the SharedPreferences
 */
internal class AuthTokenStorage(private val sharedPreferencesProvider: SharedPreferencesHolder) : TokenStorage() {

    /**
     * The cast happens before saveToken's try block, so a non-user token throws ClassCastException
     * to the caller.
     */
    override fun storeToken(token: ZalririxAuthorizationToken, instant: Instant) {
        saveToken(token as UserAuthorizationToken, instant)
    }

    /**
     * Both keys are removed in one edit. A failure is only logged, and listeners are still
     * notified when notify is true.
     */
    override fun setTokenInvalid(notify: Boolean) {
        try {
            with(sharedPreferencesProvider.preferences.edit()) {
                remove(PREF_AUTH_TOKEN)
                remove(PREF_TOKEN_EXPIRES_DATE)
                apply()
            }
        } catch (e: Exception) {
            DebugLog.errorWithThrowable(TAG, "Error removing stored token from storage: " + e.message, e)
        }

        if (notify) {
            notifyTokenCleared()
        }
    }

    /***
     * Saves the Authentication Token
     * @param token auth token object
     * @param expiresAt Token expires date, stored as UTC epoch timestamp in MILLISECONDS.
     */
    private fun saveToken(token: UserAuthorizationToken, expiresAt: Instant) {
        try {
            with(sharedPreferencesProvider.preferences.edit()) {
                // Token and expiry go into one edit. apply() updates memory at once and writes to
                // disk in the background.
                putString(PREF_AUTH_TOKEN, token.value())
                putLong(PREF_TOKEN_EXPIRES_DATE, expiresAt.toEpochMilli())
                apply()
            }

            // Listeners are notified only if the edit did not throw.
            notifyTokenListeners(token)

            DebugLog.debug(TAG, "Saved Auth Info!")
        } catch (t: Throwable) {
            DebugLog.errorWithThrowable(TAG, "Error saving auth info: " + t.message, t)
        }
    }

    /**
     * Loads Token from Storage.
     * @return Authorization token from storage, or null if none is stored.
     */
    override fun getToken(): UserAuthorizationToken? {
        // Returns null both when nothing is stored and when reading or creating the token throws.
        // The stored expiry is not checked here.
        var userToken: UserAuthorizationToken? = null

        try {
            userToken = sharedPreferencesProvider.preferences.getString(PREF_AUTH_TOKEN, null)
                ?.let { decrypted -> UserAuthorizationToken.create(decrypted) }
        } catch (t: Throwable) {
            DebugLog.errorWithThrowable(TAG, "Error Loading Token: " + t.message, t)
        }

        return userToken
    }

    private companion object {
        /**
         * The key strings must not change, or tokens saved earlier will no longer be found.
         */
        private const val TAG = "TokenStorageImpl"

        // preferences keys
        private const val PREF_AUTH_TOKEN = "com.zalririx.sdk.auth-token-enc"
        private const val PREF_TOKEN_EXPIRES_DATE = "zalririx-sdk-token_expire"
    }
}
