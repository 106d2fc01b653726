package com.zalririx.sdk.internal

import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import dagger.internal.Preconditions as e_2
import kotlinx.coroutines.flow.MutableSharedFlow as A_2

/**
 * The constructor takes one provider per TrackersManager dependency, which is why the long
 * parameter list is allowed.
 */
@Suppress("LongParameterList")
internal class SdkComponentProvider(
    val scope: SdkComponents,
    val contextProvider: ContextProvider2,
    val trackerHttpAdapter: ApiServiceProvider,
    val trackerSqliteAdapter: TrackerAdapterProvider,
    val eventsSqliteAdapter: DaoProvider,
    val trackingMonitors: Provider<TrackingMonitors>,
    val heartbeatMonitor: Provider<ClockedProvider>,
    val checkoutWarningMonitor: Provider<TimeoutDurationsHolder>,
    val locationOutdatedManager: Provider<LocationOutdatedManager>,
    val warningManager: Provider<WarningsStore>,
    val sensorDataFeatureProcessor: Provider<SensorDataFeatureProcessor>,
    val positionStrategyHandlerFactory: Provider<PositionStuckHandler>,
    val sdkScope: Provider<CoroutineScope>,
    val serverClock: Provider<ServerClock>,
    val idleAnalyticsDataEventCreator: Provider<IdleAnalyticsDataEventCreator>,
    val trackerActiveMonitor: Provider<TrackerActiveMonitor>,
    val trackingParametersAdapter: Provider<TrackingParametersAdapter>,
    val trackerMetricsHelper: Provider<TrackerMetricsHelper>,
    val telemetryService: Provider<TelemetryService>,
    val bleFlow: Provider<BleScannerFactory>,
    val lifeCycleMonitor: Provider<LifeCycleListener>,
    val deviceInfo: Provider<DeviceInfo>,
    val motionDataRepository: Provider<MotionDataRepository>,
    val stateChangeEventListener: Provider<Function1Type>,
    val dispatcherProvider: FeatureProvider,
    val flushResults: Provider<A_2<*>>,
) : Provider<TrackersManager> {

    // Every call resolves all providers in this order and builds a new TrackersManager from the
    // results.
    override fun get(): TrackersManager {
        val context = contextProvider.get()
        val trackerHttpAdapter = this.trackerHttpAdapter.get()
        val trackerSqliteAdapter = this.trackerSqliteAdapter.get()
        val eventsSqliteAdapter = this.eventsSqliteAdapter.get()
        val trackingMonitors = this.trackingMonitors.get()
        val heartbeatMonitor = this.heartbeatMonitor.get()
        val checkoutWarningMonitor = this.checkoutWarningMonitor.get()
        val locationOutdatedManager = this.locationOutdatedManager.get()
        val warningManager = this.warningManager.get()
        val sensorDataFeatureProcessor = this.sensorDataFeatureProcessor.get()
        val positionStrategyHandlerFactory = this.positionStrategyHandlerFactory.get()
        val sdkScope = this.sdkScope.get()
        val serverClock = this.serverClock.get()
        val idleAnalyticsDataEventCreator = this.idleAnalyticsDataEventCreator.get()
        val trackerActiveMonitor = this.trackerActiveMonitor.get()
        val trackingParametersAdapter = this.trackingParametersAdapter.get()
        val trackerMetricsHelper = this.trackerMetricsHelper.get()
        val telemetryService = this.telemetryService.get()
        // The scanner is resolved once per call, so the BLE flow built below belongs to this
        // scanner instance.
        val bleScanner = this.bleFlow.get()
        val lifeCycleMonitor = this.lifeCycleMonitor.get()
        val deviceInfo = this.deviceInfo.get()
        val motionDataRepository = this.motionDataRepository.get()
        val stateChangeEventListener = this.stateChangeEventListener.get()
        val dispatcherProvider = this.dispatcherProvider.get()
        val flushResults = this.flushResults.get()

        // BLE states are shared in the scanner's scope while there are subscribers, without replay.
        val bleStates = BleStateFlow(flow { bleScanner.emitStates(this) })
            .shareIn(bleScanner.scope, SharingStarted.WhileSubscribed(), 0)

        // The result of e_2.c is cast back to TrackersManager, and the cast throws if another type
        // comes back. The job-cancelled listener is always NoopDelegate.
        return e_2.checkNotNullFromProvides(
            TrackersManager(
                context = context,
                trackerHttpAdapter = trackerHttpAdapter,
                trackerSqliteAdapter = trackerSqliteAdapter,
                eventsSqliteAdapter = eventsSqliteAdapter,
                trackerMonitor = trackingMonitors,
                bleFlow = bleStates,
                heartbeatMonitor = heartbeatMonitor,
                checkoutWarningMonitor = checkoutWarningMonitor,
                locationOutdatedManager = locationOutdatedManager,
                warningManager = warningManager,
                sensorDataFeatureProcessor = sensorDataFeatureProcessor,
                positionStrategyHandlerFactory = positionStrategyHandlerFactory,
                sdkScope = sdkScope,
                serverClock = serverClock,
                idleAnalyticsDataEventCreator = idleAnalyticsDataEventCreator,
                flushResults = flushResults,
                trackerActiveMonitor = trackerActiveMonitor,
                trackingParametersAdapter = trackingParametersAdapter,
                trackerMetricsHelper = trackerMetricsHelper,
                telemetryService = telemetryService,
                lifeCycleMonitor = lifeCycleMonitor,
                deviceInfo = deviceInfo,
                motionDataRepository = motionDataRepository,
                stateChangeEventListener = stateChangeEventListener,
                dispatcherProvider = dispatcherProvider,
                jobCancelledListener = NoopDelegate,
            ),
        ) as TrackersManager
    }
}
