/*
 * Keeps the current OpenID Connect access token in memory, mirrored from token storage through a
 * listener, and refreshes it against the token service. Callers get a token either blocking or as
 * a suspend call: an expired token is refreshed before returning, while one that only should
 * refresh is returned at once and refreshed in the background. Concurrent refreshes share one
 * in-flight task published in the controlled runner, and each result is written back to storage
 * or, for logout-causing errors, marks the stored token invalid.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class RefreshableTokenLoader(
    private val tokenStorage: TokenStorage,
    private val stsHttpAdapter: StsHttpAdapter,
    private val sdkParameters: ZalririxSdkParameters,
    private val controlledRunner: ControlledRunner<TokenRefreshResult>,
    private val coroutineScope: CoroutineScope
) : TokenLoader {

    /**
     * In-memory mirror of the stored token; null when storage holds none or has been cleared.
     */
    private var cachedToken: OpenIdConnectAccessToken? = null

    /**
     * The listener is added before the initial read, so a token stored in between is still seen;
     * the casts assume storage only holds OpenIdConnectAccessToken values.
     */
    init {
        tokenStorage.addTokenListener(object : AuthorizationSink {
            override fun setToken(zalririxAuthorizationToken: ZalririxAuthorizationToken) {
                cachedToken = zalririxAuthorizationToken as OpenIdConnectAccessToken
            }

            override fun clearToken() {
                cachedToken = null
            }
        })
        cachedToken = tokenStorage.getToken() as OpenIdConnectAccessToken?
    }

    /**
     * The expiry flags are computed only for the log line; the result comes from prepareToken
     * under runBlocking, so the calling thread blocks through any refresh of an expired token.
     */
    fun getValidToken(): OpenIdConnectAccessToken? {
        val hasExpired = cachedToken?.hasExpired()
        val shouldRefresh = cachedToken?.shouldRefresh()

        DebugLog.debug("RefreshableTokenLoader", """getValidToken hasExpired=$hasExpired shouldRefresh=$shouldRefresh""")

        return runBlocking { prepareToken() }
    }

    fun forceRefreshNow() {
        if (DebugLog.enabled) {
            Log.d(TAG, "forceRefreshNow", null)
        }

        val token = cachedToken

        // With no cached token only an error is logged; otherwise the refresh runs in the loader's
        // scope and its result is stored or reported without the caller waiting.
        if (token == null || coroutineScope.launch { handleRefreshResult(refreshAccessToken(token.refreshToken)) } == null) {
            if (DebugLog.enabled) {
                Log.e(TAG, "forceRefreshNow no refresh token available", null)
            }
        }
    }

    suspend fun prepareToken(): OpenIdConnectAccessToken? {
        val token = cachedToken

        if (token == null) {
            DebugLog.error("RefreshableTokenLoader", "prepareToken null")

            return null
        }

        // Expiry is checked before shouldRefresh, so an expired token always makes the caller wait
        // for the refresh.
        if (token.hasExpired()) {
            DebugLog.debug("RefreshableTokenLoader", "prepareToken ${token.value().hashCode()} has expired")

            val result = refreshAccessToken(token.refreshToken)

            handleRefreshResult(result)

            // After a failed refresh the old, expired token is returned rather than null.
            return when (result) {
                is TokenRefreshSuccess -> result.body
                is TokenRefreshFailure -> token
            }
        }

        return if (token.shouldRefresh()) {
            DebugLog.debug("RefreshableTokenLoader",
                           "prepareToken ${token.value().hashCode()} should refresh")

            // The current token is returned at once; the new one is stored by handleRefreshResult
            // when the background refresh succeeds.
            coroutineScope.launch { handleRefreshResult(refreshAccessToken(token.refreshToken)) }

            token
        } else {
            DebugLog.debug("RefreshableTokenLoader",
                           "prepareToken ${token.value().hashCode()} no refresh required")

            token
        }
    }

    /**
     * The client id comes from the SDK's authorization style, which must be
     * OpenIdConnectAuthorizationStyle or the cast throws.
     */
    suspend fun refreshAccessToken(refreshToken: String): TokenRefreshResult {
        val clientId = (sdkParameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId
        val refresh: suspend () -> TokenRefreshResult = { stsHttpAdapter.refresh(refreshToken, clientId) }

        // join a refresh that is already running instead of starting another one
        controlledRunner.activeTask.get()?.let { return it.await() }

        return kotlinx.coroutines.coroutineScope {
            // Started lazily so the HTTP call only runs after this task has been published as the
            // active one; a task that loses the race is cancelled before it ever starts.
            val task = async(start = CoroutineStart.LAZY) { refresh() }
            // The task is published only if no other task is active, so that concurrent callers
            // join it; compareAndSet clears it only if no other task has replaced it.
            while (!controlledRunner.activeTask.compareAndSet(null, task)) {
                // Another caller published its task between the check and compareAndSet, so this
                // caller waits on that result instead of refreshing twice.
                val running = controlledRunner.activeTask.get()
                if (running != null) {
                    task.cancel()
                    return@coroutineScope running.await()
                }
            }
            try {
                task.await()
            } finally {
                // Clears the slot even when the refresh throws or is cancelled, so later calls
                // start a new refresh instead of reusing this result.
                controlledRunner.activeTask.compareAndSet(task, null)
            }
        }
    }

    /**
     * Success stores the new token with its expiry time; failure logs type, description and hint,
     * and only logout-causing errors mark the stored token invalid.
     */
    fun handleRefreshResult(result: TokenRefreshResult) {
        when (result) {
            is TokenRefreshSuccess -> {
                val token = result.body

                DebugLog.debug("RefreshableTokenLoader", "handleRefreshResult onSuccess token=${token.value().hashCode()}")

                tokenStorage.storeToken(token, token.expiresAt)
            }

            is TokenRefreshFailure -> {
                val openIdConnectAuthError: OpenIdConnectAuthError = result.error

                val type = openIdConnectAuthError.type

                val description = openIdConnectAuthError.description
                val hint = openIdConnectAuthError.hint

                DebugLog.error("RefreshableTokenLoader",
                               "handleRefreshResult failure\n type=$type\n descr=$description\n hint=$hint\n")

                if (openIdConnectAuthError.isCausingLogout()) {
                    tokenStorage.setTokenInvalid(true)
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "RefreshableTokenLoader"
    }

}
