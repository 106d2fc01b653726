/*
 * Gives the shared unauthorized-handling logic in AbstractAuthStateManager the OIDC session and
 * the currently stored token, and registers itself as a token-storage listener at construction.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope

internal class OpenIdConnectUnauthorizedHandler(
    private val tokenStorage: TokenStorage,
    private val openIdConnectSession: OpenIdConnectSession,
    unauthorizedContext: UnauthorizedContext,
    sdkScope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
) : AbstractAuthStateManager(
    unauthorizedContext = unauthorizedContext,
    sdkScope = sdkScope,
    dispatcherProvider = dispatcherProvider
) {

    init {
        tokenStorage.addTokenListener(this)
    }

    override val session: Session
        get() = openIdConnectSession

    override val authorizationToken: ZalririxAuthorizationToken?
        get() = tokenStorage.getToken()
}
