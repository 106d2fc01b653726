/*
 * Implements the public journey-tracking API on top of one TrackingSession and the
 * JourneyStateManager built from it. The constructor builds each listener around that session and
 * hooks them to the position, connectivity, compatibility and tracker sources. It also starts
 * optional telemetry upload and side-effect logging in sdkScope. Check-in checks the last lookups
 * and hands its continuation to the state manager; check-out goes straight to the tracker. States
 * reach callers through sdkState(), which copies each one into stateFlow and keeps the
 * connectivity, life-cycle and power monitors registered only while collected; warnings come
 * through a one-slot channel fed by the warning manager.
 */
package com.zalririx.sdk.internal

import android.app.Notification
import android.util.Log
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import arrow.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicInteger

/**
 * Wires the journey state machine, its listeners, telemetry and warning delivery around one shared
 * TrackingSession. The constructor casts the station provider to StationLookupStrategy; any
 * other implementation fails with ClassCastException.
 */
internal class JourneyTrackingImpl constructor(
    private val tracker: Tracker2,
    stationProvider: StationStrategy,
    positionMonitor: PositionMonitor,
    private val connectivityMonitor: ConnectivityMonitor,
    private val lifeCycleMonitor: LifeCycleListener,
    compatibilityChecker: CompatibilityChecker,
    serverClock: ServerClock,
    private val powerMonitor: ClockAwareService,
    clockInfoMonitor: SdkClockInfoMonitor,
    trackingIdleMonitor: TrackingIdleMonitor,
    locationPermissionChecker: LocationPermissionChecker,
    locationVerifier: LocationVerifier,
    private val warningManager: PendingWarningsManager,
    trackerActiveMonitor: TrackerActiveMonitor,
    private val trackersManagerImpl: TrackersManager,
    flushingScheduler: FlushingScheduler,
    private val sdkScope: CoroutineScope,
    ticker: TrackingIdleTicker,
    unauthorizedContext: UnauthorizedContext,
    telemetryService: TelemetryService,
    dispatcherProvider: DispatcherProvider,
    private val stateChangeEventListener: StateChangeListener,
    private val stateFlow: MutableStateFlow<TrackerState>,
    sideEffectsFlow: MutableSharedFlow<SideEffects>,
    bypassLog: AtomicBoolean,
    uuidSource: UuidSource,
    journeyStateInformer: JourneyStateInformer,
    stationLookupInformer: StationLookupInformer

) : JourneyTracking {

    /**
     * Shared with the session in init and collected by sdkState(). It keeps no replay, so a state
     * emitted while nobody collects is not kept for a later collector; sdkState() makes up for
     * that by first emitting stateFlow's current value.
     */
    private val pendingTrackerState = MutableSharedFlow<TrackerState>()

    /** How many collections of sdkState() run now. */
    private val stateCollectors = AtomicInteger()

    private val telemetrySession = TelemetrySession(
        telemetryService,
        sdkScope,
        bypassLog,
        uuidSource
    )

    /**
     * One slot with DROP_OLDEST means send never suspends and only the newest unread set is kept:
     * if sets A and then B arrive before anyone reads, the reader gets only B.
     */
    private val warningChannel =
        Channel<Set<TrackerWarning>>(
            1,
            BufferOverflow.DROP_OLDEST
        )

    /**
     * The session starts unauthorized and is the shared state object that every listener built in
     * init reads and writes.
     */
    private val journeyContext = TrackingSession(
        tracker,
        stationProvider as StationLookupStrategy,
        positionMonitor,
        connectivityMonitor,
        lifeCycleMonitor,
        powerMonitor,
        trackingIdleMonitor,
        clockInfoMonitor,
        compatibilityChecker,
        serverClock,
        AuthState.Unauthorized(unauthorizedContext),
    )

    /**
     * The state machine that every listener below drives; it is assigned in init after the session
     * has received pendingTrackerState.
     */
    val trackingController: JourneyStateManager
    /**
     * Kept as a field because startMonitors() adds it to the life-cycle monitor each time
     * sdkState() gains its first collector.
     */
    private val lifeCycleEventHandler: JourneyLifeCycleEventHandler
    /**
     * Kept as a field so setCheckoutWarningListener() can swap the listener after construction.
     */
    private val journeyTrackerListener: JourneyTrackerListener
    val compatibilityGuard: CompatibilityStateHandler
    /**
     * Kept as a field because startMonitors() registers it with the connectivity monitor again on
     * each first sdkState() collection.
     */
    private val connectivityEventListener: ConnectivityEventListener

    init {
        // Gives the session the same flow that sdkState() collects, before any component is built
        // from the session.
        journeyContext.pendingTrackerState = pendingTrackerState

        trackingController = JourneyStateManager(
            journeyContext,
            JourneyEventFactory(),
            flushingScheduler,
            locationPermissionChecker,
            stationLookupInformer,
            journeyStateInformer,
            sdkScope,
            dispatcherProvider,
        )
        // Lets the active-tracker monitor query and drive the same state manager that this class
        // uses.
        trackerActiveMonitor.journeyTracking = trackingController

        (telemetryService as? TelemetryEventRepository)?.let { repository ->
            val telemetryFlowFactory = TelemetryFlowFactory(
                sdkScope,
                callbackFlow {
                    // Each life-cycle event is pushed into the callbackFlow's channel; awaitClose
                    // keeps the listener registered until the telemetry collector stops, then
                    // removes it.
                    val listener = LifeCycle { trySend(it) }
                    lifeCycleMonitor.addListener(listener)
                    awaitClose { lifeCycleMonitor.removeListener(listener) }
                },
                flow { emitAll(stateFlow.map { JourneyStateChanged(it) }) },
                repository,
            )
            // Telemetry runs only when telemetryService is also a TelemetryEventRepository. The
            // flow wrappers delay subscribing to the life cycle and the state until the telemetry
            // flow is collected.
            telemetryFlowFactory.telemetryFlow
                .onEach { event -> telemetryFlowFactory.uploadEvent(event) }
                .launchIn(sdkScope)
        }

        // Registered with the life-cycle monitor only through startMonitors(), not here.
        lifeCycleEventHandler = JourneyLifeCycleEventHandler(positionMonitor, trackingController)

        // Becomes the compatibility checker's callback at the end of init.
        val compatibilityHandler = JourneyCompatibilityHandler(trackingController, warningManager)

        // The callback casts every event it receives to FlushingEventType before passing it to the
        // state change listener, so any other event type fails with ClassCastException.
        val locationVerifierListener = PositionHistoryListener(
            serverClock,
            trackingController,
            locationVerifier,
        ) { event -> stateChangeEventListener(event as FlushingEventType) }

        journeyTrackerListener = JourneyTrackerListener(
            journeyContext,
            trackingController,
            locationPermissionChecker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener
        )

        compatibilityGuard = CompatibilityStateHandler(
            journeyContext,
            trackingController,
            compatibilityChecker
        )

        // Registered below both as a status listener and as the handler for resolvable position
        // exceptions.
        val positionMonitorStatusListener = PositionMonitorStatusListener(
            journeyContext,
            trackingController,
            stationLookupInformer,
            locationPermissionChecker,
            trackersManagerImpl,
            sdkScope,
            dispatcherProvider
        )

        // Only ENABLED counts as enabled, and every other status reports false. Each change
        // carries whether the position accuracy fits and the current location permission.
        val positionProviderStatusListener = object : PositionListener {
            override fun onPositionStatusChanged(status: PositionProviderStatus) {
                // The status is stored on the session before the event goes out, so anything
                // reading the session while handling the event sees the new status.
                journeyContext.positionProviderStatus = status
                stateChangeEventListener(
                    PositionProviderStatusChanged(
                        status == PositionProviderStatus.ENABLED,
                        positionMonitor.isAvailable(),
                        locationPermissionChecker.locationPermission(),
                    )
                )
            }
        }

        // Both status listeners see every provider status change: one records it and reports an
        // event, the other acts on the state manager.
        positionMonitor.addStatusListener(positionProviderStatusListener)
        positionMonitor.addStatusListener(positionMonitorStatusListener)
        positionMonitor.addResolvableExceptionListener(positionMonitorStatusListener)

        connectivityEventListener = ConnectivityEventListener(
            journeyContext,
            trackingController,
            compatibilityChecker
        )

        // Stored on the session below; sdkState() later reaches it through the session to
        // unregister the monitors.
        val postStateOperationsManager = PostStateOperationsManager(
            journeyContext,
            trackingController,
            ticker,
            sdkScope,
            dispatcherProvider,
            stateChangeEventListener,
        )

        // Side effects are only logged, naming the class of the trigger event or of both
        // transition ends; the collection lasts as long as sdkScope.
        sideEffectsFlow.onEach { sideEffect ->
            when (sideEffect) {
                is Trigger -> DebugLog.info(SIDE_EFFECT, "Trigger ${sideEffect.transitionEvent::class.java}")
                is Transition -> DebugLog.info(
                    SIDE_EFFECT,
                    "Transition ${sideEffect.input::class.java} -> ${sideEffect.output::class.java}"
                )
            }
        }.launchIn(sdkScope)

        // These assignments hand the session the listeners built above; the session then calls
        // them as its own events occur.
        journeyContext.connectivityChangedListener = connectivityEventListener
        journeyContext.registerPositionListener(locationVerifierListener)
        journeyContext.stationListener = TrackingStationListener(journeyContext, trackingController)
        journeyContext.postStateOperationsManager = postStateOperationsManager
        journeyContext.lifeCycleEventListener = lifeCycleEventHandler
        // This station-state listener is what startMonitors() registers with the power monitor.
        journeyContext.stationState = SavingModeWarningListener(warningManager)

        // From here on, tracker callbacks go to the journey tracker listener.
        tracker.listener = journeyTrackerListener

        compatibilityChecker.callback = compatibilityHandler

        // Runs on Dispatchers.Default so the warning manager's caller never suspends.
        warningManager.keySetConsumer = KeySetConsumer { warnings ->
            sdkScope.launch(Dispatchers.Default) {
                @Suppress("UNCHECKED_CAST")
                warningChannel.send(warnings as Set<TrackerWarning>)
            }
        }
    }

    /**
     * receiveAsFlow hands each warning set to only one collector; with several collectors they
     * share the sets rather than each getting all of them.
     */
    override fun warning(): Flow<Set<TrackerWarning>> =
        warningChannel.receiveAsFlow()

    /**
     * Suspends until the continuation is resumed. Each rejection path here resumes with null and
     * then sets the journey not ready. On the accepted path the continuation is handed over inside
     * checkInParams and is not resumed in this function; a refusal resumes it with its CheckInError.
     */
    override suspend fun checkIn(params: CheckInParams): CheckInError? =
        suspendCancellableCoroutine<Any?> { continuation ->
            val stations = journeyContext.lastPosition
            // A null resume makes checkIn return null, and any resume value that is not a
            // CheckInError also becomes null through the closing as? cast. No last position means
            // stations are still loading, so the journey is set not ready with LOADING_STATIONS.
            if (stations == null) {
                if (DebugLog.enabled) {
                    Log.d("JourneyTrackingImpl", "checkIn() check in attempt with null stations", null)
                }
                stateChangeEventListener(StationLookupEvent(LoadingStations))
                continuation.resume(null)
                trackingController.setStateToNotReady(JourneyTracking.NotReadyReason.LOADING_STATIONS)
            } else {
                // The first station of this list is passed below as the check-in's nearby station,
                // which is why an empty list is rejected first.
                val nearbyStations = stations.stations
                if (nearbyStations.isEmpty()) {
                    if (DebugLog.enabled) {
                        Log.d("JourneyTrackingImpl", "checkIn() check in attempt with empty list of stations", null)
                    }
                    stateChangeEventListener(StationLookupEvent(NoNearbyStation))
                    continuation.resume(null)
                    trackingController.setStateToNotReady(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                } else {
                    // If no start station was selected, each id is compared with null, so a lookup
                    // matches only if one of its stations has a null id. Example: beacon lookup
                    // [A, B], position lookup [C], selected C gives a Position source; selected A
                    // gives a Beacon source.
                    val selectedStartStation = params.selectedStartStation
                    // The selected start station must appear in the last beacon lookup or the last
                    // position lookup. That lookup's beacon or position and time become the
                    // check-in source.
                    val lastLookup = journeyContext.stationProvider.stationsState
                    // A beacon lookup containing the selected start station wins over a position lookup
                    val source: CheckInStationSource? =
                        lastLookup.byBeacon
                            ?.takeIf { beaconLookup ->
                                beaconLookup.stations.any { it.id() == selectedStartStation?.id() }
                            }
                            ?.let { CheckInStationSource.Beacon(it.date, it.beacon) }
                            ?: lastLookup.byPosition
                                ?.takeIf { positionLookup ->
                                    positionLookup.stations.any { it.id() == selectedStartStation?.id() }
                                }
                                ?.let { CheckInStationSource.Position(it.date, it.position, it.accuracy) }
                    // Neither lookup contains the selected station, which is reported the same way
                    // as an empty station list.
                    if (source == null) {
                        if (DebugLog.enabled) {
                            Log.d("JourneyTrackingImpl", "checkIn() check in attempt without check in station source", null)
                        }
                        stateChangeEventListener(StationLookupEvent(NoNearbyStation))
                        continuation.resume(null)
                        trackingController.setStateToNotReady(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                    } else {
                        // The session's position listener supplies the recorded positions sent
                        // with the check-in, so without it check-in cannot go on.
                        val positionListener = journeyContext.positionChangedListener
                        if (positionListener == null) {
                            if (DebugLog.enabled) {
                                Log.d("JourneyTrackingImpl", "checkIn() check in attempt without position listener", null)
                            }
                            stateChangeEventListener(StationLookupEvent(NoNearbyStation))
                            continuation.resume(null)
                            trackingController.setStateToNotReady(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                        } else {
                            // The continuation travels inside these params; whoever handles the
                            // checking-in state resumes it, so checkIn stays suspended until then
                            // or until cancelled.
                            val checkInParams = CheckInParamsWithPositions(
                                params.communityId,
                                params.selectedStartStation,
                                nearbyStations[0],
                                params.ticketSettings,
                                positionListener.positions,
                                source,
                                params.beOutEnabled,
                                params.externalData,
                                params.travellers,
                                continuation,
                            )
                            // The check-in event is reported before the state changes, so
                            // listeners see the request before its result.
                            stateChangeEventListener(CheckIn(checkInParams))
                            trackingController.setStateToCheckingIn(checkInParams)
                        }
                    }
                }
            }
        } as? CheckInError

    /**
     * The checkout request event goes out first, then the tracker receives the offline flag
     * unchanged.
     */
    override fun checkOut(offlineTracking: Boolean) {
        stateChangeEventListener(CheckoutRequestEvent)
        tracker.checkoutTracker(offlineTracking)
    }

    override fun getWarnings(): List<TrackerWarning> {
        // distinct() keeps the first occurrence of each warning in its original order: [W1, W2,
        // W1] gives [W1, W2].
        return warningManager.warnings.distinct()
    }

    // Codes of the journey states in which a tracker is active
    override fun hasActiveTracker(): Boolean {
        val journeyState = trackingController.getCurrentState()
        // Only these five state values return true; any other value returns false.
        return journeyState.value == 5
                || journeyState.value == 7
                || journeyState.value == 11
                || journeyState.value == 13
                || journeyState.value == 17
    }

    /**
     * After subscribing, the current stateFlow value is emitted into the shared flow, so a new
     * collector starts from the present state. Every state passing through is written back to
     * stateFlow before it is converted. While anyone collects it, the journey hears the
     * connectivity, life cycle and power monitors: the first collection starts them, and the end
     * of the last one lets them go.
     */
    override fun sdkState() =
        pendingTrackerState
            .onSubscription { emit(stateFlow.value) }
            .onStart { if (stateCollectors.getAndIncrement() == 0) startMonitors() }
            .onCompletion {
                // The counter returns to zero only when the last collector ends. With two
                // collectors, the first start moves it 0 to 1 and starts the monitors, the second
                // moves it to 2; the monitors are released only when the second of them to end
                // brings it back to 0. Monitors are started directly but released through
                // postStateOperationsManager, so nothing is released while that is null.
                if (stateCollectors.decrementAndGet() == 0) journeyContext.postStateOperationsManager?.run {
                    unregisterConnectivityMonitor()
                    unregisterLifeCycleMonitor()
                    unregisterPowerMonitor()
                }
                // This runs on every completion, not only on the last one.
                pendingTrackerState.resetReplayCache()
            }
            .onEach { trackerState -> stateFlow.value = trackerState }
            .map { trackerState -> TrackerStateConverter.convert(trackerState) }

    /**
     * onStart runs before the shared-flow subscription, so the monitors are registered before the
     * current state is emitted.
     */
    private fun startMonitors() {
        DebugLog.debug("JourneyTrackingImpl", "startMonitors")
        connectivityMonitor.register(connectivityEventListener)
        lifeCycleMonitor.addListener(lifeCycleEventHandler)
        // The power listener is registered only when the session has a station state listener.
        journeyContext.stationState?.let { powerMonitor.registerListener(it) }
    }

    override fun setCheckoutWarningListener(listener: CheckoutWarningListener?) {
        // Passing null removes the listener.
        journeyTrackerListener.checkoutWarningListener = listener
    }

    /**
     * The notification is always stored. It is shown right away only while a tracker keeps the
     * service going.
     */
    override fun updateServiceNotification(notification: Notification) {
        // Stored first so the manager has the latest notification for when a tracker becomes
        // active later.
        trackersManagerImpl.serviceNotification = notification
        // Uses the same five-state check as hasActiveTracker().
        if (hasActiveTracker()) {
            trackersManagerImpl.showServiceNotification(notification)
        }
    }

    private companion object {
        /**
         * Log tag for the side-effect messages written in init.
         */
        const val SIDE_EFFECT = "SideEffect"
    }


}
