/*
 * Provides an auth state manager whose token always comes from a token storage, and which
 * subscribes itself to that storage as soon as it is built.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope

internal class AuthorizedSession(
    private val tokenStorage: TokenStorage,
    override val session: SessionSource,
    unauthorizedContext: UnauthorizedContext,
    sdkScope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
) : AbstractAuthStateManager(
    unauthorizedContext,
    sdkScope,
    dispatcherProvider,
    ) {

    init {
        tokenStorage.addTokenListener(this)
    }

    /**
     * Not held in a field here; each read calls getToken() on the storage.
     */
    override val authorizationToken: ZalririxAuthorizationToken?
        get() = tokenStorage.getToken()
}
