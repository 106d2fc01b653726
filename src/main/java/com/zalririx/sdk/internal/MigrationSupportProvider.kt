/*
 * Builds the OpenID Connect migration support as a Dagger-style provider, pulling each of its
 * seven dependencies from its own provider at the moment get() is called.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * The move of a user logged in with the backend's own token to an OpenID Connect session.
 */
internal class MigrationSupportProvider(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val tokenStorageProvider: Provider<*>,
    private val oidcTokenStorageProvider: Provider<*>,
    private val deviceIdRepositoryProvider: Provider<*>,
    private val stsRetrofitProvider: Provider<*>,
    private val sessionProvider: Provider<*>,
    private val coroutineScopeProvider: Provider<*>,
) : Provider<OidcMigrationSupportImpl> {
    /**
     * Each call builds a new instance; a provider that yields the wrong type fails here with a
     * ClassCastException, and a null result is rejected by checkNotNullFromProvides.
     */
    override fun get(): OidcMigrationSupportImpl = Preconditions.checkNotNullFromProvides(
        OidcMigrationSupportImpl(
            parametersProvider.get(),
            tokenStorageProvider.get() as TokenStorage,
            oidcTokenStorageProvider.get() as OidcTokenStorage,
            deviceIdRepositoryProvider.get() as DeviceIdRepository,
            stsRetrofitProvider.get() as Retrofit,
            sessionProvider.get() as Session,
            coroutineScopeProvider.get() as CoroutineScope,
        )
    )
}
