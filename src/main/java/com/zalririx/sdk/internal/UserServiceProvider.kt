/*
 * A Dagger-style provider that builds a UserServiceImpl from the HTTP adapter, token storage and
 * client-options listener, plus two interceptors taken from the station lookup strategy.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class UserServiceProvider(
    private val module: SdkComponents,
    private val userHttpAdapterProvider: UserHttpAdapterProvider,
    private val tokenStorageProvider: Provider<TokenStorage>,
    private val clientOptionsListenerProvider: Provider<ClientOptionsListener>,
    private val stationProviderProvider: Provider<StationStrategy>,
) : Provider<User> {

    /**
     * Each call pulls dependencies from the providers again and constructs a new UserServiceImpl.
     */
    override fun get(): User {
        val userHttpAdapter = userHttpAdapterProvider.get()
        val tokenStorage = tokenStorageProvider.get()
        val clientOptionsListener = clientOptionsListenerProvider.get()
        val stationProvider = stationProviderProvider.get()
        // Throws ClassCastException if the bound station lookup is not StationLookupStrategy.
        val stationProviderImpl = stationProvider as StationLookupStrategy
        // The position-based and beacon-based station lookups go to the service as HTTP
        // interceptors, in that order.
        val userListeners = listOf<HttpInterceptor>(
            stationProviderImpl.stationsByPosition,
            stationProviderImpl.stationsByBeacon,
        )
        return Preconditions.checkNotNullFromProvides(
            UserServiceImpl(userHttpAdapter, tokenStorage, clientOptionsListener, userListeners)
        )
    }
}
