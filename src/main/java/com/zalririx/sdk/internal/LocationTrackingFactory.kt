/*
 * Builds a LocationProvider2 for dependency injection by pulling its seven dependencies from their
 * providers and passing them to the constructor. Each get() creates a new LocationProvider2, and
 * nothing is cached here.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

internal class LocationTrackingFactory(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val locationVerifierProvider: dagger.internal.Provider<LocationVerifier>,
    private val locationPermissionCheckerProvider: dagger.internal.Provider<LocationPermissionChecker>,
    private val locationStatusHandlerProvider: ContextHandlerProvider,
    private val locationSettingsChangeHandlerProvider: ContextProvider,
    private val dispatcherProvider: DispatcherProviderFactory
) : dagger.internal.Provider<LocationProvider2> {

    /**
     * Dependencies are fetched on every get() call, not at construction, and passed to
     * LocationProvider2 in constructor order. The result goes through checkNotNullFromProvides before it is
     * returned.
     */
    override fun get(): LocationProvider2 {
        // The providers are called in this order on every get, so any side effect of a provider
        // runs again for each new LocationProvider2.
        val context = contextProvider.get()
        val serverClock = serverClockProvider.get()
        val locationVerifier = locationVerifierProvider.get()
        val locationPermissionChecker = locationPermissionCheckerProvider.get()
        val locationStatusHandler = locationStatusHandlerProvider.get()
        val locationSettingsChangeHandler = locationSettingsChangeHandlerProvider.get()
        val dispatcher = dispatcherProvider.get()
        // checkNotNullFromProvides throws a NullPointerException if the value is null; otherwise
        // it returns the new instance unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            LocationProvider2(
                context,
                serverClock,
                locationVerifier,
                locationPermissionChecker,
                locationStatusHandler,
                locationSettingsChangeHandler,
                dispatcher
            )
        )
    }
}
