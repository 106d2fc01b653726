/*
 * Builds a new PositionMonitorImpl on each get(). It first pulls one instance from each of the
 * nine dependency providers, then passes them to the constructor by position.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class PositionMonitorProvider(
    private val factory: ContextModule,
    private val positionProviderFactory: Provider<PositionProviderSelector>,
    private val serverClock: Provider<ServerClock>,
    private val locationVerifier: Provider<LocationVerifier>,
    private val stationLookupInformer: Provider<StationLookupState>,
    private val journeyStateInformer: Provider<JourneyStateHolder>,
    private val positionStrategyHandlerFactory: Provider<PositionStuckHandler>,
    private val telemetryService: Provider<TelemetryService>,
    private val sdkScope: Provider<CoroutineScope>,
    private val stateChangeEventListener: Provider<StateChangeListener>
) : Provider<PositionMonitor>{
    override fun get(): PositionMonitor {
        val p = positionProviderFactory.get()
        val sv = serverClock.get()
        val lv = locationVerifier.get()
        val slv = stationLookupInformer.get()
        val pm = journeyStateInformer.get()
        val psh = positionStrategyHandlerFactory.get()
        val ts = telemetryService.get()
        val cs = sdkScope.get()
        val te = stateChangeEventListener.get()
        // The arguments are positional, so their order must match the PositionMonitorImpl
        // constructor's parameter list. Swapping two providers of the same type would go
        // unnoticed.
        return Preconditions.checkNotNullFromProvides(
            PositionMonitorImpl(p, sv, lv, slv, pm, psh, ts, cs, te)
        )
    }
}
