/*
 * Wires the journey tracker by taking each collaborator from an untyped dagger.internal.Provider
 * and casting it to the type JourneyTrackingImpl expects. Several casts go through aliases:
 * lifeCycleMonitor becomes a LifeCycleListener, clockInfoMonitor a ClockInfoMonitor,
 * warningManager a WarningsStore, and tracker a Tracker2. Others change the name: powerMonitor is
 * cast to ClockAwareService and ticker to TrackingIdleTicker. The state and side-effect flows are
 * cast to MutableStateFlow<TrackerState> and MutableSharedFlow<SideEffects>.
 */
package com.zalririx.sdk.internal

import arrow.atomic.AtomicBoolean
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the SDK's journey tracking from the monitors, stores and services of the graph, one
 * provider per constructor argument of JourneyTrackingImpl, in its order. The locator memoizes it,
 * so journey tracking and the historical data provider share one instance.
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
internal class JourneyTrackingProvider(
    private val tracker: Provider<*>,
    private val stationProvider: Provider<*>,
    private val positionMonitor: Provider<*>,
    private val connectivityMonitor: Provider<*>,
    private val lifeCycleMonitor: Provider<*>,
    private val compatibilityChecker: Provider<*>,
    private val serverClock: Provider<*>,
    private val powerMonitor: Provider<*>,
    private val clockInfoMonitor: Provider<*>,
    private val trackingIdleMonitor: Provider<*>,
    private val locationPermissionChecker: Provider<*>,
    private val locationVerifier: Provider<*>,
    private val warningManager: Provider<*>,
    private val trackerActiveMonitor: Provider<*>,
    private val trackersManager: Provider<*>,
    private val flushingScheduler: Provider<*>,
    private val sdkScope: Provider<*>,
    private val ticker: Provider<*>,
    private val unauthorizedContext: Provider<*>,
    private val telemetryService: Provider<*>,
    private val dispatcherProvider: Provider<*>,
    private val stateChangeEventListener: Provider<*>,
    private val stateFlow: Provider<*>,
    private val sideEffectsFlow: Provider<*>,
    private val bypassLog: Provider<*>,
    private val uuidSource: Provider<*>,
    private val journeyStateInformer: Provider<*>,
    private val stationLookupInformer: Provider<*>,
) : Provider<JourneyTrackingImpl> {
    /**
     * Every call builds a new JourneyTrackingImpl and calls each provider once, top to bottom. A
     * value of the wrong class fails with ClassCastException at its own cast, before the
     * constructor runs, and the providers below it are not called. For the two flows, erasure
     * means only the class is checked: a flow of another element type passes here and fails later,
     * where a value is read as TrackerState or SideEffects.
     */
    override fun get(): JourneyTrackingImpl =
        Preconditions.checkNotNullFromProvides(
            JourneyTrackingImpl(
                tracker.get() as Tracker,
                stationProvider.get() as StationLookupStrategy,
                positionMonitor.get() as PositionMonitor,
                connectivityMonitor.get() as ConnectivityMonitor,
                lifeCycleMonitor.get() as LifeCycleListener,
                compatibilityChecker.get() as CompatibilityChecker,
                serverClock.get() as ServerClock,
                powerMonitor.get() as ClockAwareService,
                clockInfoMonitor.get() as SdkClockInfoMonitor,
                trackingIdleMonitor.get() as TrackingIdleMonitor,
                locationPermissionChecker.get() as LocationPermissionChecker,
                locationVerifier.get() as LocationVerifier,
                warningManager.get() as PendingWarningsManager,
                trackerActiveMonitor.get() as TrackerActiveMonitor,
                trackersManager.get() as TrackersManager,
                flushingScheduler.get() as FlushingScheduler,
                sdkScope.get() as CoroutineScope,
                ticker.get() as TrackingIdleTicker,
                unauthorizedContext.get() as UnauthorizedContext,
                telemetryService.get() as TelemetryService,
                dispatcherProvider.get() as DispatcherProvider,
                stateChangeEventListener.get() as StateChangeListener,
                stateFlow.get() as MutableStateFlow<TrackerState>,
                sideEffectsFlow.get() as MutableSharedFlow<SideEffects>,
                bypassLog.get() as AtomicBoolean,
                uuidSource.get() as UuidSource,
                journeyStateInformer.get() as JourneyStateInformer,
                stationLookupInformer.get() as StationLookupInformer,
            )
        )
}
