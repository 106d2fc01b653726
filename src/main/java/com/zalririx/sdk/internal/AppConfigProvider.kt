package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * The OpenID Connect authenticator: the token exchange at the token service and the storage the
 * user's token goes to.
 */
internal class AppConfigProvider(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val oidcTokenStorageProvider: Provider<*>,
    private val stsHttpAdapterProvider: Provider<*>,
    private val coroutineScopeProvider: Provider<*>,
) : Provider<OpenIdConnectAuthenticator> {
    override fun get(): OpenIdConnectAuthenticator = Preconditions.checkNotNullFromProvides(
        StsAuthDependencies(
            parametersProvider.get(),
            oidcTokenStorageProvider.get() as TokenStorage,
            stsHttpAdapterProvider.get() as StsHttpAdapter,
            coroutineScopeProvider.get() as CoroutineScope,
        )
    )
}
