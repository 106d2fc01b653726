/*
 * Builds the station lookup from two sources, a position-based StationSelectionTracker and a
 * beacon-based StationsByBeaconStrategy. StationLookupStrategy combines them with the lookup
 * state, a wall clock and the state change listener. Each get() builds new instances of all three
 * strategies.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * The station lookup: stations near the current position and near the beacons the BLE scanner
 * sees, merged by StationLookupStrategy.
 */
@Suppress("LongParameterList")
internal class TicketRepositoryProvider(
    private val module: SdkComponents,
    private val positionMonitorProvider: Provider<PositionMonitor>,
    private val locationApiProvider: Provider<LocationApi>,
    private val wallClockProvider: Provider<WallClock>,
    private val lifeCycleMonitorProvider: Provider<LifeCycleListener>,
    private val beaconFlowProvider: Provider<SharedFlow<BeaconId>>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val stateChangeEventListenerProvider: Provider<(StateChangeEvent) -> Unit>,
    private val stationLookupStateProvider: Provider<StationLookupState>,
) : Provider<StationLookupStrategy> {
    override fun get(): StationLookupStrategy {
        // The location API, lifecycle monitor, wall clock and scope are fetched once, so both
        // strategies get the same instances from this call. Calling get() twice on an unscoped
        // provider could return different objects.
        val locationApi = locationApiProvider.get()
        val lifeCycleMonitor = lifeCycleMonitorProvider.get()
        val wallClock = wallClockProvider.get()
        val sdkScope = sdkScopeProvider.get()
        // The outer strategy gets the same wall clock as its two sources, so their times are read
        // from one clock.
        return Preconditions.checkNotNullFromProvides(
            StationLookupStrategy(
                StationSelectionTracker(positionMonitorProvider.get(), locationApi, lifeCycleMonitor, wallClock, sdkScope),
                StationsByBeaconStrategy(
                    beaconFlowProvider.get(),
                    locationApi,
                    lifeCycleMonitor,
                    wallClock,
                    sdkScope,
                    dispatcherProvider.get(),
                ),
                stationLookupStateProvider.get(),
                wallClock,
                stateChangeEventListenerProvider.get(),
            )
        )
    }

}
