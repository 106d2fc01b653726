package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

public class LocationMonitorProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2,
    private val serverClockProvider: ni.f_2<ServerClock>,
    private val locationVerifierProvider: ni.f_2<LocationVerifier>,
    private val locationPermissionCheckerProvider: ni.f_2<LocationPermissionChecker>,
    private val locationSettingsCheckerProvider: ni.f_2<LocationSettingsChecker>,
    private val locationStatusHandlerProvider: ContextHandlerProvider,
    private val locationSettingsChangeHandlerProvider: ContextProvider,
) : ni.f_2<LocationMonitor> {
    /**
     * Each call builds a new LocationMonitor from the seven provider values in constructor order
     * and passes it through ni.e_2.c.
     */
    override fun get(): LocationMonitor = ni.e_2.c(LocationMonitor(
        contextProvider.get(),
        serverClockProvider.get(),
        locationVerifierProvider.get(),
        locationPermissionCheckerProvider.get(),
        locationSettingsCheckerProvider.get(),
        locationStatusHandlerProvider.get(),
        locationSettingsChangeHandlerProvider.get()
    ))
}
