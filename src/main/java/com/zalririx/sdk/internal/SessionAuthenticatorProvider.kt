/*
 * Builds the authentication state manager that matches the runtime type of the current session.
 * get resolves every dependency from untyped providers and casts each one, so a provider that
 * yields the wrong type fails with ClassCastException. An OpenID Connect session gets an
 * unauthorized handler backed by the OIDC token storage, a SessionSource gets an AuthorizedSession
 * backed by the plain token storage, and any other session throws.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

internal class SessionAuthenticatorProvider(
    private val factory: ContextModule,
    private val tokenStorageProvider: Provider<*>,
    private val oidcTokenStorageProvider: Provider<*>,
    private val sessionProvider: Provider<*>,
    private val unauthorizedContextProvider: Provider<*>,
    private val sdkScopeProvider: Provider<*>,
    private val dispatcherProvider: DispatcherProviderFactory
) : Provider<AbstractAuthStateManager> {
    override fun get(): AbstractAuthStateManager {
        val tokenStorage: TokenStorage = tokenStorageProvider.get() as TokenStorage
        val oidcTokenStorage: TokenStorage = oidcTokenStorageProvider.get() as TokenStorage
        val session: Session = sessionProvider.get() as Session
        val context: UnauthorizedContext = unauthorizedContextProvider.get() as UnauthorizedContext
        val scope: CoroutineScope = sdkScopeProvider.get() as CoroutineScope
        val dispatcher: DispatcherProvider = dispatcherProvider.get() as DispatcherProvider

        // OpenIdConnectSessionImpl is tested first, so a session matching both types gets the OIDC
        // handler. Both storages are resolved before this choice, whichever branch is taken.
        val provider: AbstractAuthStateManager = when (session) {
            is OpenIdConnectSessionImpl -> OpenIdConnectUnauthorizedHandler(
                oidcTokenStorage,
                session,
                context,
                scope,
                dispatcher
            )
            is SessionSource -> AuthorizedSession(
                tokenStorage,
                session,
                context,
                scope,
                dispatcher
            )
            else -> throw RuntimeException("Unexpected Session type")
        }
        return provider
    }
}
