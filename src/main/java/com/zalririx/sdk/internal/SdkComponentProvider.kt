/*
 * Supplies TrackersManager instances for dependency injection by holding one source per dependency
 * and combining their results. Most dependencies arrive as Provider wrappers, while the context,
 * HTTP, SQLite and DAO sources are typed as their own provider classes. All of them are resolved
 * inside get with get(). The assembled manager passes through
 * Preconditions.checkNotNullFromProvides, imported under an alias, before it is returned. The
 * stateChangeEventListener provider yields a function value that is handed to the manager as it
 * is.
 */
package com.zalririx.sdk.internal

import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import dagger.internal.Preconditions as e_2

/**
 * The arguments in get are named, so these parameters can be reordered without changing which
 * provider feeds which TrackersManager argument. Providers are resolved in the order written in
 * get, not the order of this list. For example, flushResults is last here but is resolved right
 * after idleAnalyticsDataEventCreator and before trackerActiveMonitor.
 */
@Suppress("LongParameterList")
internal class SdkComponentProvider(
    val scope: SdkComponents,
    val contextProvider: ContextProvider2,
    val trackerHttpAdapter: ApiServiceProvider,
    val trackerSqliteAdapter: TrackerAdapterProvider,
    val eventsSqliteAdapter: DaoProvider,
    val trackingMonitors: Provider<TrackingMonitors>,
    val heartbeatMonitor: Provider<HeartbeatSchedulerApi>,
    val checkoutWarningMonitor: Provider<CheckoutWarningMonitor>,
    val locationOutdatedManager: Provider<LocationOutdatedManager>,
    val warningManager: Provider<WarningsStore>,
    val sensorDataFeatureProcessor: Provider<SensorAnalyzer>,
    val positionStrategyHandlerFactory: Provider<PositionStuckHandler>,
    val sdkScope: Provider<CoroutineScope>,
    val serverClock: Provider<ServerClock>,
    val idleAnalyticsDataEventCreator: Provider<IdleAnalyticsDataEventCreator>,
    val trackerActiveMonitor: Provider<TrackerActiveMonitor>,
    val trackingParametersAdapter: Provider<TrackingParametersPort>,
    val trackingMetricsHelper: Provider<TrackingMetricsHelper>,
    val telemetryService: Provider<TelemetryService>,
    val beaconFlow: Provider<SharedFlow<BeaconId>>,
    val lifeCycleMonitor: Provider<LifeCycleListener>,
    val deviceInfo: Provider<DeviceInfo>,
    val motionDataRepository: Provider<SharedPreferencesStore>,
    val stateChangeEventListener: Provider<(Any) -> Unit>,
    val dispatcherProvider: Provider<DispatcherProvider>,
    val flushResults: Provider<MutableSharedFlow<FlushEvent>>,
) : Provider<TrackersManager> {

    // Every call resolves all providers in this order and builds a new TrackersManager from the
    // results, starting with no tracking service (Idle).
    override fun get(): TrackersManager = e_2.checkNotNullFromProvides(
        TrackersManager(
            context = contextProvider.get(),
            trackerHttpAdapter = trackerHttpAdapter.get(),
            trackerSqliteAdapter = trackerSqliteAdapter.get(),
            eventsSqliteAdapter = eventsSqliteAdapter.get(),
            trackingMonitors = trackingMonitors.get(),
            beaconFlow = beaconFlow.get(),
            heartbeatMonitor = heartbeatMonitor.get(),
            checkoutWarningMonitor = checkoutWarningMonitor.get(),
            locationOutdatedManager = locationOutdatedManager.get(),
            warningManager = warningManager.get(),
            sensorDataFeatureProcessor = sensorDataFeatureProcessor.get(),
            positionStrategyHandlerFactory = positionStrategyHandlerFactory.get(),
            sdkScope = sdkScope.get(),
            serverClock = serverClock.get(),
            idleAnalyticsDataEventCreator = idleAnalyticsDataEventCreator.get(),
            flushResults = flushResults.get(),
            trackerActiveMonitor = trackerActiveMonitor.get(),
            trackingParametersAdapter = trackingParametersAdapter.get(),
            trackingMetricsHelper = trackingMetricsHelper.get(),
            telemetryService = telemetryService.get(),
            lifeCycleMonitor = lifeCycleMonitor.get(),
            deviceInfo = deviceInfo.get(),
            motionDataRepository = motionDataRepository.get(),
            stateChangeEventListener = stateChangeEventListener.get(),
            dispatcherProvider = dispatcherProvider.get(),
            initialState = Idle,
        ),
    )
}
