/*
 * Builds the Session for injection. Each get() first pulls the parameters, token storage, refresh
 * runner, STS adapter and user from their providers. It then picks the implementation from the
 * authorization style. OpenIdConnectAuthorizationStyle gives an OpenIdConnectSessionImpl built
 * from all of them plus the style's clientId, and any other style gives a SessionSource over the
 * user alone.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions
import javax.inject.Provider

internal class SessionProvider2(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val oidcTokenStorageProvider: Provider<TokenStorage>,
    private val controlledRunnerProvider: Provider<ControlledRunner<TokenRefreshResult>>,
    private val stsHttpAdapterProvider: Provider<StsHttpAdapter>,
    private val userProvider: Provider<User>
) : Provider<Session> {
    override fun get(): Session {
        val parameters: ZalririxSdkParameters = parametersProvider.get()
        // Every provider is called before the branch, so the OIDC collaborators are requested even
        // when a SessionSource is returned.
        val oidcTokenStorage = oidcTokenStorageProvider.get()
        val controlledRunner = controlledRunnerProvider.get()
        val stsHttpAdapter = stsHttpAdapterProvider.get()
        val user = userProvider.get()

        return Preconditions.checkNotNullFromProvides<Session>(
            if (parameters.authorizationStyle is OpenIdConnectAuthorizationStyle) {
                OpenIdConnectSessionImpl(
                    user,
                    stsHttpAdapter,
                    controlledRunner,
                    oidcTokenStorage,
                    (parameters.authorizationStyle as OpenIdConnectAuthorizationStyle).clientId
                )
            } else {
                SessionSource(user)
            }
        )
    }
}
