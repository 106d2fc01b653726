/*
 * Supplies LocationMonitor objects through the dagger.internal.Provider interface, so a dependency
 * graph can ask for a monitor through get.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

/**
 * The constructor holds providers rather than their values, so each dependency is resolved when
 * get runs, not when this provider is built. A provider that fails therefore fails at get time.
 */
internal class LocationMonitorProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val locationVerifierProvider: dagger.internal.Provider<LocationVerifier>,
    private val locationPermissionCheckerProvider: dagger.internal.Provider<LocationPermissionChecker>,
    private val locationSettingsCheckerProvider: dagger.internal.Provider<LocationSettingsChecker>,
    private val locationStatusHandlerProvider: ContextHandlerProvider,
    private val locationSettingsChangeHandlerProvider: ContextProvider,
) : dagger.internal.Provider<LocationMonitor> {
    /**
     * Each call builds a new LocationMonitor from the seven provider values in constructor order
     * and passes it through checkNotNullFromProvides.
     */
    override fun get(): LocationMonitor = dagger.internal.Preconditions.checkNotNullFromProvides(LocationMonitor(
        contextProvider.get(),
        serverClockProvider.get(),
        locationVerifierProvider.get(),
        locationPermissionCheckerProvider.get(),
        locationSettingsCheckerProvider.get(),
        locationStatusHandlerProvider.get(),
        locationSettingsChangeHandlerProvider.get()
    ))
}
