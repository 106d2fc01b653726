/*
 * Keeps the current OIDC access token in step with token storage so that logout can revoke its
 * refresh token. Storage pushes changes through setToken and clearToken, and init loads any token
 * already stored. Logout starts revocation on a background thread and logs the user out locally
 * without waiting for it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread

/**
 * Handles authentication with the STS.
 */
class OpenIdConnectSessionImpl internal constructor(
    override val user: User,
    private val zalririxStsHttpAdapter: StsHttpAdapter,
    private val controlledRunner: ControlledRunner<TokenRefreshResult>,
    tokenStorage: TokenStorage,
    private val clientId: ClientId
) : OpenIdConnectSession, AuthorizationSink {

    /**
     * setToken casts every token to OpenIdConnectAccessToken, so any other token type fails with
     * ClassCastException.
     */
    private var accessToken: OpenIdConnectAccessToken? = null

    override fun logout() {
        // The refresh token is read before the local logout; the revocation runs on its own
        // thread, so logout returns before it finishes.
        revokeRefreshToken(accessToken?.refreshToken)
        user.localLogout()
    }

    /**
     * A token stored before this session was made (an earlier run's) is read too, so that logout
     * revokes it.
     */
    init {
        tokenStorage.addTokenListener(this)
        accessToken = tokenStorage.getToken() as OpenIdConnectAccessToken?
    }

    override fun setToken(token: ZalririxAuthorizationToken) {
        accessToken = token as OpenIdConnectAccessToken
    }

    override fun clearToken() {
        accessToken = null
    }

    private fun revokeRefreshToken(refreshToken: String?) {
        // runBlocking blocks only this new thread while the controlled runner executes the revoke
        // call.
        thread {
            runBlocking {
                controlledRunner.run {
                    // With no refresh token, nothing is sent to the STS.
                    refreshToken?.let {
                        zalririxStsHttpAdapter.revokeToken(
                            it,
                            "refresh_token",
                            clientId
                        )
                    }
                }
            }
        }
    }
}
