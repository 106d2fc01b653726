/*
 * Drives one tracker through tracking, checkout and closing, turning platform signals into events
 * for the TrackingEventBuffer and keeping the stored TrackerData and the Tracker2 listener up to
 * date. startTracking sends flushResults to handleFlushResult, then starts monitors according to
 * the tracker state, through startCommonTracking, the checkout warning monitor or
 * startCheckingOut. The listeners built there push into the shared event buffer, either directly
 * or through the companion forwarding functions, and stopTracking tears the same set down.
 * checkOut, close and sendCloseEvent each stop tracking first, push their event, replace
 * trackerData with an updated copy and persist it through setTrackerAndNotify. Flush results then
 * finish the tracker, either by stamping uploadedAt or by calling onStopped and deleting the
 * stored tracker.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.IntentFilter
import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.PowerEvent
import com.zalririx.sdk.internal.domains.events.SyncFailureEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.domains.events.WarningEvent
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.CheckoutWarningIgnoredTrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.PositionProviderStrategyClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.ProcessedMotionDataTrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Calendar

/**
 * Controls the lifecycle of a tracker, i.e. keeps the tracker in a continuous state while updating
 * the tracking data and notifying listeners.
 */
@Suppress(
    "TooManyFunctions",
    "LongParameterList",
    "ComplexMethod",
    "TooGenericExceptionCaught",
    "MagicNumber"
)
/**
 * stateChangeEventListener gets TrackerNotActive when authentication fails and CloseEvent2 at the
 * start of close. trackerListener may be null, in which case updates, warnings and errors are not
 * reported to anyone.
 */
internal class TrackerController(
    context: Context,
    internal val serverClock: ServerClock,
    val trackingMonitors: TrackingMonitors,
    val beaconFlow: SharedFlow<BeaconId>,
    private val checkoutWarningMonitor: CheckoutWarningMonitor,
    private val heartbeatMonitor: HeartbeatSchedulerApi,
    private val trackerSqliteAdapter: TrackerAdapter,
    internal val trackingEventBuffer: TrackingEventBuffer,
    private val sensorDataFeatureProcessor: SensorAnalyzer,
    trackerData: TrackerData,
    private val sdkScope: CoroutineScope,
    private val locationOutdatedManager: LocationOutdatedManager,
    private val trackerListener: Tracker2?,
    private val flushResults: SharedFlow<FlushEvent>,
    val warningManager: WarningsStore,
    trackingParametersAdapter: TrackingParametersPort,
    private val telemetryService: TelemetryService,
    private val motionDataRepository: SharedPreferencesStore,
    internal val stateChangeEventListener: (FlushingEventType) -> Unit
) {
    /**
     * Replaced with copies and never mutated in place, and only this module can assign it. A
     * change is written to storage only when setTrackerAndNotify runs.
     */
    var trackerData: TrackerData = trackerData
        internal set

    /**
     * Built on demand in startCommonTracking and reset to null in stopTracking, like most listener
     * fields here, so a null field means the listener is not running. beaconScanListener is the
     * one that stopTracking leaves set.
     */
    private var lifeCycleListener: LifeCycle? = null
    private var clockInfoListener: ValueCallbackMarker? = null
    private var idleAnalyticsListener: IdleAnalyticsListener? = null
    private var beaconScanListener: BeaconScanListener? = null
    private var bluetoothStatusListener: BluetoothStatusListener? = null
    private var trackingIdleListener: TrackingIdleListener? = null
    /**
     * The only read in this class is in stopTracking, which detaches it when out-of-community
     * monitoring is enabled.
     */
    var outOfCommunityMonitor: AreaPositionMonitor? = null
    /**
     * Created by startCheckingOut and not cleared by stopTracking, so a tracker that enters
     * checkout again keeps the first instance.
     */
    internal var tailoredCheckoutMonitor: TailoredCheckoutMonitor? = null

    /**
     * Invoked when the tracker is finished. It runs from onLateEventsFlushed, or from
     * startTracking when the state is neither TRACKING nor CHECKOUT and no close event is pending.
     */
    var onStopped: (() -> Unit)? = null
    /**
     * Passed to TailoredCheckoutMonitor in startCheckingOut as its context.
     */
    private val tailoredCheckoutContext =
        AccuracyRequirementHandler(this)

    private var checkoutWarningListener: CheckoutWarningListener? = null

    /**
     * Coroutine Job collecting beacon scan results while tracking.
     */
    private var beaconScanJob: Job? = null

    /**
     * Combines the parameters adapter with a file provider built from the context. checkCommunity
     * reads community areas through it.
     */
    val trackingParameters =
        CommunityExtentCache(
            trackingParametersAdapter,
            CommunityExtentFileProvider(context)
        )

    /**
     * Evaluated once during construction and blocks the constructing thread until it finishes. It
     * reads trackingParameters and trackerData, which Kotlin has already initialized because
     * properties are initialized in declaration order. Moving this declaration above
     * trackingParameters would make it read that property before it is set.
     */
    private val outOfCommunityEnabled =
        runBlocking {
            checkCommunity(this@TrackerController)
        }

    /**
     * Maps each FlushEvent to a reaction. Completion of late-event flushing and completion of
     * close-event flushing share onLateEventsFlushed, so either one ends the tracker. SYNC_FAIL
     * only records a SyncFailureEvent in the buffer and stops nothing. The data-limit types and
     * any other type are ignored.
     */
    fun handleFlushResult(flushResult: FlushEvent) {
        DebugLog.debug(TAG, "handleFlushResult flushEventType=${flushResult.flushEventType}")
        when (flushResult.flushEventType) {
            FlushEventType.EVENT_BUFFER_STOPPED -> onEventBufferStopped()
            FlushEventType.LATE_EVENTS_FLUSHING_DONE -> onLateEventsFlushed()
            FlushEventType.CLOSE_EVENT_FLUSHING_DONE -> onLateEventsFlushed()
            FlushEventType.SYNC_FAIL -> {
                trackingEventBuffer.pushEvent(SyncFailureEvent(serverClock.now()))
            }

            // Authentication failure ends the tracker immediately. The monitors stop, uploadedAt
            // is stamped as for a stopped buffer, the state listener hears TrackerNotActive for
            // this tracker id, and the listener receives an ApiException with the fixed code.
            // Nothing on this path deletes the stored tracker.
            FlushEventType.AUTH_FAIL -> {
                stopTracking()
                onEventBufferStopped()
                stateChangeEventListener(TrackerNotActive(trackerData.id))
                this.trackerListener?.onError(
                    trackerData,
                    ApiException(
                        67207169,
                        "Tracker error code: 67207169"
                    )
                )
            }
            FlushEventType.MAX_DATA_EXCEEDED -> Unit
            FlushEventType.MAX_DATA_REACHABLE -> Unit
            else -> Unit
        }
    }

    /**
     * Last step after flushing. It reports the final trackerData, runs onStopped, cancels the
     * flushResults collection started in startTracking so no further flush results reach this
     * controller, and deletes the stored tracker record.
     */
    private fun onLateEventsFlushed() {
        DebugLog.debug(TAG, "flushingLateEventsDone trackerId=${trackerData.id}")
        trackerListener?.onUpdate(trackerData)

        onStopped?.invoke()
        trackingJob?.cancel()
        trackerSqliteAdapter.deleteTracker2(trackerData)
    }

    /**
     * Stamps uploadedAt on a fresh copy using server time. It does not call setTrackerAndNotify,
     * so listeners see the new value only on a later update.
     */
    private fun onEventBufferStopped() {
        DebugLog.debug(TAG, "eventBufferStopped trackerId=${trackerData.id}")
        trackerData =
            trackerData.copy(
                uploadedAt = serverClock.now().time
            )
    }

    /**
     * User-initiated checkout. The order matters: monitors stop before the CheckoutEvent is
     * buffered, and checkoutStartedAt takes that event's timestamp so the stored value and the
     * event agree. The tracker is persisted before startCheckingOut runs with
     * LaunchType.CONTINUED.
     */
    suspend fun checkOut(
        forced: Boolean,
        reason: CheckoutReason
    ) {
        if (DebugLog.enabled) {
            Log.d(TAG, "checkOut", null)
        }

        stopTracking()

        val checkoutEvent =
            CheckoutEvent(forced, reason, TrackingEventSource.USER, serverClock.now())

        trackingEventBuffer.pushEvent(checkoutEvent)

        // The reason is JSON-encoded and any surrounding double quotes are stripped. A reason that
        // serializes as a JSON string is therefore stored as its bare name; for example, X wrapped
        // in quotes becomes X.
        telemetryService.saveTelemetryEvent(
            TelemetryEvent(
                TelemetryEvent.Type.CheckOutBegin,
                Instant.now(),
                mapOf("reason" to Json.encodeToString(reason).removeSurrounding("\""))
            )
        )

        trackerData = trackerData.copy(checkoutStartedAt = checkoutEvent.timestamp)
        setTrackerAndNotify()
        // startCheckingOut creates the tailored checkout monitor only when trackerData.state is
        // already CHECKOUT. In any other state it only logs and restarts the common monitors.
        startCheckingOut(LaunchType.CONTINUED)
    }

    /**
     * Further listener fields under the same rule: created on demand by startCommonTracking and
     * set back to null by stopTracking.
     */
    private var positionTracking: LocationOutdatedListener? = null
    private var activityTracking: ActivityEventListener? = null
    private var powerTracking: PowerEventForwarder? = null
    private var connectivityListener: Connectivity? = null

    /**
     * The flushResults collection launched in startTracking. Only onLateEventsFlushed cancels it.
     */
    private var trackingJob: Job? = null

    /**
     * Starts the tracking monitors according to the tracker state.
     */
    fun startTracking(launchType: LaunchType) {
        // Flush results are collected in sdkScope, so handleFlushResult runs in that scope and not
        // on the caller's thread. Each call to startTracking launches a new collection and stores
        // it in this field.
        trackingJob =
            flushResults
                .onEach { handleFlushResult(it) }
                .launchIn(sdkScope)

        val trackerState = trackerData.state
        DebugLog.debug(TAG, "startTracking trackerState: ${trackerState.name}")
        when (trackerState) {
            TrackerState.TRACKING -> {
                // Processed motion data is collected only when the tracker has a
                // ProcessedMotionDataTrackerClientOption and MotionDataVersionCheck passes.
                // Without the option, the && short-circuits and the check never runs. With it,
                // runBlocking makes startTracking wait for the result.
                val processMotionDataEnabled =
                    trackerData.clientOptions
                        .filterIsInstance<ProcessedMotionDataTrackerClientOption>()
                        .isNotEmpty() &&
                        runBlocking {
                            MotionDataVersionCheck(motionDataRepository)(this)
                        }
                startCommonTracking(launchType, processMotionDataEnabled)

                // The checkout warning monitor starts unless the tracker carries a
                // CheckoutWarningIgnoredTrackerClientOption.
                if (trackerData.clientOptions
                        .filterIsInstance<CheckoutWarningIgnoredTrackerClientOption>()
                        .isEmpty()
                ) {
                    startCheckoutWarningMonitor()
                }
            }

            // A tracker already in checkout resumes the checkout path instead of full tracking.
            TrackerState.CHECKOUT -> startCheckingOut(launchType)
            else -> {
                // Covers any other state, CLOSED included. If a close event is still waiting in
                // the buffer, calling onStopped is left to the close or late-event flush result.
                // Otherwise the tracker is reported as stopped at once.
                if (!trackingEventBuffer.isCloseEventPending()) {
                    onStopped?.invoke()
                }
            }
        }
        // The listener hears the current trackerData after every start, whatever the state.
        trackerListener?.onUpdate(trackerData)
    }

    /**
     * Closes the tracker with the app as event source and forced set to false. The state listener
     * hears CloseEvent2 before any monitor stops. sendCloseEvent at the end stops tracking again,
     * sets closingAt to the close event's timestamp and persists once more.
     */
    suspend fun close(reason: CheckoutReason) {
        if (DebugLog.enabled) {
            Log.d(TAG, "close", null)
        }
        stateChangeEventListener(CloseEvent2(reason))
        stopTracking()

        val checkoutEvent =
            CheckoutEvent(false, reason, TrackingEventSource.APP, serverClock.now())
        trackingEventBuffer.pushEvent(checkoutEvent)

        telemetryService.saveTelemetryEvent(
            TelemetryEvent(
                TelemetryEvent.Type.CheckOutEnd,
                Instant.now(),
                mapOf("reason" to Json.encodeToString(reason).removeSurrounding("\""))
            )
        )

        if (trackerData.closingAt == null) {
            trackerData =
                trackerData.copy(
                    closingAt = serverClock.now().time
                )
        }
        // Only the two backend close reasons set closingSource to BACKEND. Every other reason
        // leaves closingSource as it was.
        if (reason == CheckoutReason.BACKEND_AUTO_CLOSE ||
            reason == CheckoutReason.BACKEND_ZOMBIE_CLOSE
        ) {
            trackerData =
                trackerData.copy(
                    closingSource = JourneyTracking.ClosingSource.BACKEND
                )
        }
        setTrackerAndNotify()
        sendCloseEvent()
    }

    /**
     * Common tracking used between start tracking and checking out.
     *
     * Starts the monitors.
     */
    private fun startCommonTracking(launchType: LaunchType, collectSensorData: Boolean) {
        // A listener field that is already set is not rebuilt. Calls from both startTracking and
        // startCheckingOut therefore reuse existing listeners until stopTracking clears them.
        DebugLog.debugWithThrowable(TAG, "startCommonTracking", null)

        if (activityTracking == null) {
            DebugLog.debugWithThrowable(TAG, "init ActivityTracking", null)
            activityTracking = ActivityEventListener(trackingEventBuffer)
        }
        if (connectivityListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Connectivity Monitor", null)
            connectivityListener = Connectivity { forwardConnectivityEvent(it) }
        }
        // Position tracking is created only in the TRACKING state. During checkout
        // positionTracking stays null, and onLifeCycleEvent then skips the accuracy switch.
        if (trackerData.state == TrackerState.TRACKING && (positionTracking == null)) {
            DebugLog.debugWithThrowable(TAG, "init Position Tracking", null)
            positionTracking =
                LocationOutdatedListener(
                    trackingEventBuffer,
                    locationOutdatedManager
                )
        }
        if (powerTracking == null) {
            DebugLog.debugWithThrowable(TAG, "init Power Tracking", null)
            powerTracking = PowerEventForwarder(trackingEventBuffer)
        }
        if (lifeCycleListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Lifecycle tracking", null)
            lifeCycleListener = LifeCycle { onLifeCycleEvent(it) }
        }
        if (clockInfoListener == null) {
            DebugLog.debugWithThrowable(TAG, "init ClockInfo Tracking", null)
            // The callback value is cast to ClockInfoEvent before it is forwarded.
            clockInfoListener = ValueCallbackMarker { forwardClockInfoEvent(it as ClockInfoEvent) }
        }
        if (idleAnalyticsListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Idle Analytics", null)
            idleAnalyticsListener = IdleAnalyticsListener { forwardDataEvent(it) }
        }
        if (beaconScanListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Beacon Scanning", null)
            beaconScanListener = BeaconScanListener { forwardBeaconScanEvent(it) }
        }
        if (trackingIdleListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Tracking Idle listener", null)
            trackingIdleListener = TrackingIdleListener { forwardDataEventWithPower(it) }
        }
        if (bluetoothStatusListener == null) {
            DebugLog.debugWithThrowable(TAG, "init Bluetooth Status listener", null)
            bluetoothStatusListener = BluetoothStatusListener { forwardBluetoothStatusEvent(it) }
        }
        // Sensor collection runs only when the caller asks for it. startCheckingOut always passes
        // false.
        if (collectSensorData) {
            with(sensorDataFeatureProcessor as SensorDataAnalyzer) {
                // a new session is only created when there is none for this tracker yet
                val currentSession = session
                // A session is reused only when it belongs to this tracker id. A missing session,
                // or one for a different tracker, is replaced by a new SensorWindowConfig. For
                // example, after stopTracking sets session to null, the next start always creates
                // a new session.
                if (currentSession == null ||
                    this@TrackerController.trackerData.id.value() != currentSession.trackerId?.value()
                ) {
                    session = SensorWindowConfig(sensorCollector, this@TrackerController.trackerData)
                }
                // The collector starts in both cases. Each window from the session's flow is
                // wrapped by SensorWindowFlow and sent through sendTrackingEvent in sdkScope, so
                // windows that arrive after the tracker is CLOSED are dropped.
                sensorCollector.start()
                session
                    ?.let { SensorWindowFlow(it.windowFlow, this) }
                    ?.onEach { this@TrackerController.sendTrackingEvent(it) }
                    ?.launchIn(this@TrackerController.sdkScope)
            }
        }

        (
            trackingMonitors.getMonitor(LifecycleType.POSITION, PositionMonitor::class.java)
                as PositionMonitor?
        )?.run {
            // If the position tracking was initially started with the fake provider it is
            // never to be changed
            if (positionProviderName != ProviderType.Fake) {
                // The strategy comes from the first PositionProviderStrategyClientOption. It
                // defaults to FUSED when no such option exists or its provider is null.
                val requestedStrategy =
                    this@TrackerController
                        .trackerData
                        .clientOptions
                        .filterIsInstance<PositionProviderStrategyClientOption>()
                        .firstOrNull()
                        ?.positionProvider ?: PositionStrategyType.FUSED
                // Check if the requestedStrategy is different from the one in use already.
                if (positionStrategyName != requestedStrategy) {
                    // Only MIXED gets a PositionProviderSwitcher, built from the factory's
                    // stuck-detection parts; every other strategy gets NoOpPositionListener. The
                    // provider is switched and the strategy name recorded, so a later call with
                    // the same strategy does nothing.
                    positionStrategyHandler =
                        when (requestedStrategy) {
                            PositionStrategyType.MIXED ->
                                PositionProviderSwitcher(
                                    positionStrategyHandlerFactory.stuckCallback,
                                    positionStrategyHandlerFactory.positionStuckDetector,
                                    positionStrategyHandlerFactory.serverClock,
                                    positionStrategyHandlerFactory.sdkScope
                                )
                            else -> NoOpPositionListener()
                        }
                    switchProvider(requestedStrategy.providerType)
                    positionStrategyName = requestedStrategy
                }
            }
        }
        if (DebugLog.enabled) {
            Log.d(TAG, "monitors will start", null)
        }
        // Registration comes after the strategy switch above, so the position monitor already uses
        // the chosen provider when these listeners are added.
        trackingMonitors.registerAll(
            lifeCycleListener,
            activityTracking,
            connectivityListener,
            positionTracking,
            powerTracking,
            clockInfoListener,
            trackingIdleListener,
            bluetoothStatusListener
        )

        // Beacon collection starts only when the tracker's beacon configuration has at least one
        // UUID; an empty or missing list starts nothing. The job runs BeaconUuidCollector in
        // sdkScope and is stored in beaconScanJob so stopTracking can cancel it.
        if (trackerData.beaconScanning?.uuids?.isNotEmpty() == true) {
            trackerData.beaconScanning?.let { beaconScanning ->
                beaconScanJob =
                    sdkScope.launch {
                        BeaconUuidCollector(beaconScanning, this@TrackerController).collect()
                    }
            }
        }

        // This flag is decided once, at construction, by checkCommunity. runBlocking makes this
        // call wait until StartOutOfCommunityMonitor finishes.
        if (outOfCommunityEnabled) {
            runBlocking {
                StartOutOfCommunityMonitor(this@TrackerController)()
            }
        }
        // The idle analytics listener is registered apart from registerAll, and only when advanced
        // analytics collection is requested for this tracker.
        if (trackerData.shouldCollectAdvancedAnalytics()) {
            idleAnalyticsListener?.let { listener ->
                trackingMonitors.register(LifecycleType.IDLE_ANALYTICS, listener)
            }
        }

        // Heartbeats begin only when heartbeatInterval is positive.
        startHeartbeatMonitor()

        val currentLifecycleListener =
            trackingMonitors.getMonitor(
                LifecycleType.LIFECYCLE,
                LifeCycleListener::class.java
            ) as LifeCycleListener?
        if (launchType == LaunchType.RESUMED && currentLifecycleListener != null) {
            // On a resumed launch, a synthetic STARTED lifecycle event goes to the lifecycle
            // monitor's listeners. Registered lifecycle listeners therefore see the restart even
            // though the platform lifecycle did not change.
            currentLifecycleListener.notifyListeners(
                LifeCycleEvent(
                    LifeCycleEvent.LifeCycleState.STARTED,
                    currentLifecycleListener.serverClock.now()
                )
            )
        }

        val currentClockInfoListener =
            trackingMonitors.getMonitor(
                LifecycleType.CLOCK_INFO,
                ClockInfoMonitor::class.java
            ) as ClockInfoMonitor?

        if (launchType == LaunchType.CHECKED_IN && currentClockInfoListener != null) {
            // Right after check-in, every clock info listener receives a synthetic event. It has
            // ntpResyncDetected set to true, the device's current time zone id, and SYSTEM as
            // source.
            val clockInfoEvent =
                ClockInfoEvent(
                    ntpResyncDetected = true,
                    timezone = Calendar.getInstance().timeZone.id,
                    source = TrackingEventSource.SYSTEM,
                    timed = currentClockInfoListener.serverClock.now()
                )
            // The loop runs over a copy of the listener collection, so listeners added or removed
            // during accept do not disturb it.
            for (listener in ArrayList(currentClockInfoListener.listeners)) {
                listener.accept(clockInfoEvent)
            }
        }

        // Reads the battery state once at start. Passing a null receiver with the BATTERY_CHANGED
        // filter returns the last sticky broadcast without registering anything. When no such
        // broadcast exists the result is null and no power event is sent.
        val currentPowerMonitor =
            trackingMonitors.getMonitor(LifecycleType.POWER, ClockAwareService::class.java)
                as PowerEventMonitor?
        currentPowerMonitor?.let { powerMonitor ->
            powerMonitor.context
                .registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
                ?.let { intent ->
                    val powerSaveMode = PowerSaveMonitor(powerMonitor.context).isPowerSaveModeEnabled()
                    // The battery fraction is level divided by scale; for example, level 45 and
                    // scale 100 give 0.45.
                    val level = intent.getIntExtra("level", -1)
                    val scale = intent.getIntExtra("scale", -1)
                    // Any nonzero plugged value counts as plugged in, whatever the power source.
                    val plugged = intent.getIntExtra("plugged", 0) != 0
                    powerMonitor.notifyUnconditional(
                        PowerEvent(level.toFloat() / scale, plugged, powerSaveMode, powerMonitor.serverClock.now())
                    )
                }
        }
    }

    /**
     * Restarts monitoring for the checkout phase with sensor data turned off.
     */
    private fun startCheckingOut(launchType: LaunchType) {
        if (DebugLog.enabled) {
            Log.d(TAG, "startCheckingOut", null)
        }
        // The tailored checkout monitor is built only while none exists, the tracker is in
        // CHECKOUT, and checkedOutAt is known.
        if (tailoredCheckoutMonitor == null && trackerData.state == TrackerState.CHECKOUT) {
            if (DebugLog.enabled) {
                Log.d(TAG, "startTailoredCheckout", null)
            }
            trackerData.checkedOutAt?.let { checkedOutAt ->
                tailoredCheckoutMonitor =
                    TailoredCheckoutMonitor(tailoredCheckoutContext, checkedOutAt)
            }
            trackingMonitors.register(LifecycleType.POSITION, tailoredCheckoutMonitor)
        } else {
            if (DebugLog.enabled) {
                Log.d(
                    TAG,
                    "startTailoredCheckout Not in CHECKOUT state when tailored checkout should start",
                    null
                )
            }
        }

        startCommonTracking(launchType, false)
    }

    /**
     * The single gate for tracking events: anything sent once trackerData.state is CLOSED is
     * dropped. The sensor window flow and heartbeats both go through it.
     */
    fun sendTrackingEvent(trackingEvent: TrackingEvent) {
        if (TrackerState.CLOSED != trackerData.state) {
            trackingEventBuffer.pushEvent(trackingEvent)
        }
    }

    /**
     * These functions take the controller explicitly. The one-argument members near the end bind
     * them to this instance, so the listener lambdas in startCommonTracking stay short.
     */
    companion object {
        const val NO_FLAGS = 0
        private const val TAG = "vg"

        /**
         * Forwards received bluetooth status events to the [TrackingEventBuffer].
         */
        private fun forwardBluetoothStatusEvent(
            vg: TrackerController,
            bleStatusEvent: BluetoothStatusEvent
        ) {
            vg.trackingEventBuffer.pushEvent(bleStatusEvent)
        }

        /**
         * Reports a checkout warning in two places: to the Tracker2 listener as CHECKOUT_WARNING,
         * and to the buffer as a WarningEvent stamped with server time.
         */
        private fun fireCheckoutWarningListeners(vg: TrackerController) =
            vg.run {
                trackerListener?.onWarning(
                    TrackerWarning.CHECKOUT_WARNING
                )
                trackingEventBuffer.pushEvent(WarningEvent(serverClock.now()))
            }

        /**
         * Forwards received data events to the [TrackingEventBuffer].
         */
        private fun forwardBeaconScanEvent(
            vg: TrackerController,
            beaconScanEvent: BeaconScanEvent
        ) {
            vg.trackingEventBuffer.pushEvent(beaconScanEvent)
        }

        /**
         * Forwards received data events to the [TrackingEventBuffer].
         */
        private fun forwardDataEvent(
            vg: TrackerController,
            dataEvent: DataEvent
        ) {
            vg.trackingEventBuffer.pushEvent(dataEvent)
        }

        /**
         * Forwards received data events with latest power status to the [TrackingEventBuffer].
         */
        private fun forwardDataEventWithPower(
            vg: TrackerController,
            event: DataEvent
        ) {
            (
                vg.trackingMonitors.getMonitor(LifecycleType.POWER, ClockAwareService::class.java)
                    as PowerEventMonitor?
            )?.let { powerMonitor ->
                powerMonitor.context
                    .registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
                    ?.let { intent ->
                        val powerSaveMode = PowerSaveMonitor(powerMonitor.context).isPowerSaveModeEnabled()
                        // Same battery read as at the end of startCommonTracking. The fresh power
                        // reading is dispatched before the data event is buffered.
                        val level = intent.getIntExtra("level", -1)
                        val scale = intent.getIntExtra("scale", -1)
                        val plugged = intent.getIntExtra("plugged", 0) != 0
                        powerMonitor.notifyUnconditional(
                            PowerEvent(level.toFloat() / scale, plugged, powerSaveMode, powerMonitor.serverClock.now())
                        )
                    }
            }
            // The data event is pushed whether or not a power monitor or battery intent was
            // available.
            vg.trackingEventBuffer.pushEvent(event)
        }

        /**
         * Forwards received clock info events to the [TrackingEventBuffer].
         */
        private fun forwardClockInfoEvent(vg: TrackerController, clockInfoEvent: ClockInfoEvent) {
            vg.trackingEventBuffer.pushEvent(clockInfoEvent)
        }

        /**
         * Forwards received connectivity events to the [TrackingEventBuffer].
         */
        private fun forwardConnectivityEvent(
            vg: TrackerController,
            connEvent: ConnectivityEvent
        ) {
            vg.trackingEventBuffer.pushEvent(connEvent)
        }

        /**
         * Forwards received lifecycle events to the [TrackingEventBuffer]. Also re-registers the
         * position listener with an accuracy level matching the foreground state and dispatches
         * the current bluetooth status.
         */
        private fun onLifeCycleEvent(vg: TrackerController, lifeCycleEvent: LifeCycleEvent) {
            // The lifecycle event is buffered first. The position listener's accuracy is updated
            // next, and the bluetooth monitor dispatches its status last.
            vg.trackingEventBuffer.pushEvent(lifeCycleEvent)

            (
                vg.trackingMonitors.getMonitor(
                    LifecycleType.POSITION,
                    PositionMonitor::class.java
                ) as PositionMonitor?
            )?.let { positionMonitor ->
                if (vg.positionTracking != null && vg.trackerData.state == TrackerState.TRACKING) {
                    // The listener is removed and re-added around the change, so the position
                    // monitor registers it with the new accuracyLevel. This happens only in
                    // TRACKING, because positionTracking exists only then.
                    vg.positionTracking?.let {
                        positionMonitor.removeListener(it)
                        it.accuracyLevel =
                            (
                                vg.trackingMonitors.getMonitor(
                                    LifecycleType.LIFECYCLE,
                                    LifeCycleListener::class.java
                                ) as LifeCycleListener?
                            )
                                .let { lifecycleMonitor ->
                                    when {
                                        // Foreground gives HIGH accuracy. Background, or no
                                        // lifecycle monitor at all, gives BALANCED.
                                        lifecycleMonitor?.isInForeground == true -> {
                                            PositioningAccuracyLevel.HIGH
                                        }
                                        else -> PositioningAccuracyLevel.BALANCED
                                    }
                                }
                        positionMonitor.addListener(it)
                    }
                }
            }

            (
                vg.trackingMonitors.getMonitor(
                    LifecycleType.BLUETOOTH_STATUS,
                    BluetoothStatusMonitor::class.java
                ) as BluetoothStatusMonitor?
            )?.dispatchStatus()
        }

        /**
         * Executes on every heartbeat event triggered by the [heartbeatMonitor].
         */
        private fun onHeartbeat(
            vg: TrackerController,
            heartbeatEvent: HeartbeatEvent
        ) {
            DebugLog.debug(TAG, "startHeartbeatMonitor trackerData.getState()=${vg.trackerData.state}")

            // Heartbeats keep flowing until the tracker is CLOSED. The first heartbeat that sees
            // CLOSED stops the heartbeat monitor instead of sending an event.
            if (TrackerState.CLOSED != vg.trackerData.state) {
                vg.sendTrackingEvent(heartbeatEvent)
            } else {
                vg.heartbeatMonitor.stop()
            }
        }
    }

    /**
     * Stops tracking, marks the tracker as closing and pushes a close event to the event buffer.
     */
    fun sendCloseEvent() {
        if (DebugLog.enabled) {
            Log.d(TAG, "sendCloseEvent", null)
        }
        stopTracking()

        // closingAt always takes the close event's timestamp, overwriting any earlier value. The
        // tracker is persisted only after the event has been buffered.
        val closeEvent: TrackingEvent = CloseEvent(TrackingEventSource.APP, serverClock.now())
        trackerData =
            trackerData.copy(
                closingAt = closeEvent.timestamp
            )

        if (DebugLog.enabled) {
            Log.d("ch", "close()", null)
        }

        trackingEventBuffer.pushEvent(closeEvent)
        setTrackerAndNotify()
    }

    /**
     * Notifies the listener only when insertTracker returns 0 or more. A negative result skips the
     * update, but the in-memory trackerData keeps its changes either way.
     */
    internal fun setTrackerAndNotify() {
        if (DebugLog.enabled) {
            Log.d(TAG, "setTrackerAndNotify", null)
        }
        if (trackerSqliteAdapter.insertTracker(trackerData) > -1) {
            trackerListener?.onUpdate(trackerData)
        }
    }

    /**
     * Configures the shared CheckoutWarningMonitor once per tracking run. The
     * checkoutWarningListener field blocks repeat setup until stopTracking clears it.
     */
    private fun startCheckoutWarningMonitor() {
        if (checkoutWarningListener == null) {
            if (DebugLog.enabled) {
                Log.d(TAG, "startCheckoutWarningMonitor", null)
            }
            val listener =
                CheckoutWarningListener {
                    fireCheckoutWarningListeners(this)
                }
            val monitor = checkoutWarningMonitor as CheckoutWarningMonitor
            CheckoutWarningMonitor.log("CheckoutWarningMonitorImpl.start()")
            // started is an atomic flag, so the monitor is added to the tick source only on the
            // change from false to true. stopTracking sets the flag back to false.
            if (!monitor.started.getAndSet(true)) {
                monitor.tickSource.register(monitor)
            }
            // For example, an interval of 0 ms becomes DEFAULT_INTERVAL, while 600000 ms stays as
            // it is.
            var checkoutWarningInterval = trackerData.checkoutWarningInterval
            // fall back to the default interval when none is configured
            if (checkoutWarningInterval.toMillis() <= 0L) {
                checkoutWarningInterval = CheckoutWarningMonitor.DEFAULT_INTERVAL
            }
            monitor.interval = checkoutWarningInterval
            monitor.listener = listener
            // lastWarningTime starts at the current server time, so the first warning interval is
            // measured from this start and not from any earlier run.
            monitor.lastWarningTime = monitor.serverClock.now().time
            checkoutWarningListener = listener
        }
    }

    private fun startHeartbeatMonitor() {
        DebugLog.debug(TAG, "startHeartbeatMonitor")
        val heartbeatScanInterval = trackerData.heartbeatInterval
        // A zero or negative interval disables heartbeats for this tracker. Otherwise each tick
        // calls onHeartbeat with this controller.
        if (heartbeatScanInterval.toMillis() > 0) {
            heartbeatMonitor.register(heartbeatScanInterval) { onHeartbeat(this, it) }
        } else {
            DebugLog.debug(
                TAG,
                "startHeartbeatMonitor will not be started (heartbeatScanInterval=${heartbeatScanInterval.toMillis()})"
            )
        }
    }

    /**
     * One-argument members that forward to the companion functions with this controller, for use
     * as listener callbacks.
     */
    private fun forwardDataEventWithPower(event: DataEvent) =
        forwardDataEventWithPower(this, event)

    private fun onLifeCycleEvent(event: LifeCycleEvent) =
        onLifeCycleEvent(this, event)

    private fun forwardConnectivityEvent(event: ConnectivityEvent) =
        forwardConnectivityEvent(this, event)

    private fun forwardBluetoothStatusEvent(event: BluetoothStatusEvent) =
        forwardBluetoothStatusEvent(this, event)

    internal fun forwardBeaconScanEvent(event: BeaconScanEvent) =
        forwardBeaconScanEvent(this, event)

    private fun forwardDataEvent(event: DataEvent) =
        forwardDataEvent(this, event)

    private fun forwardClockInfoEvent(event: ClockInfoEvent) =
        forwardClockInfoEvent(this, event)

    /**
     * Tears down everything that startCommonTracking and startCheckoutWarningMonitor started,
     * along with the beacon, heartbeat and location-outdated machinery. It runs first in checkOut,
     * close, sendCloseEvent and the authentication failure path.
     */
    private fun stopTracking() {
        if (DebugLog.enabled) {
            Log.d(TAG, "stopTracking", null)
        }

        trackingMonitors.unregisterAll(
            lifeCycleListener,
            activityTracking,
            connectivityListener,
            positionTracking,
            powerTracking,
            clockInfoListener,
            trackingIdleListener,
            bluetoothStatusListener
        )

        // The sensor collector stops and the session is cleared, so the next start with sensor
        // data opens a new session.
        with(sensorDataFeatureProcessor as SensorDataAnalyzer) {
            sensorCollector.stop()
            session = null
        }

        (
            trackingMonitors.getMonitor(LifecycleType.POSITION, PositionMonitor::class.java)
                as PositionMonitor?
        )?.run {
            if (positionProviderName != ProviderType.Fake) {
                // The position strategy goes back to FUSED, which takes the NoOpPositionListener
                // branch. A fake provider is left untouched, as in startCommonTracking.
                val requestedStrategy = PositionStrategyType.FUSED
                if (positionStrategyName != requestedStrategy) {
                    positionStrategyHandler =
                        when (requestedStrategy) {
                            PositionStrategyType.MIXED ->
                                PositionProviderSwitcher(
                                    positionStrategyHandlerFactory.stuckCallback,
                                    positionStrategyHandlerFactory.positionStuckDetector,
                                    positionStrategyHandlerFactory.serverClock,
                                    positionStrategyHandlerFactory.sdkScope
                                )
                            else -> NoOpPositionListener()
                        }
                    switchProvider(requestedStrategy.providerType)
                    positionStrategyName = requestedStrategy
                }
            }
        }

        // Idle analytics is unregistered under the same condition that registered it, read from
        // the current trackerData.
        if (trackerData.shouldCollectAdvancedAnalytics()) {
            idleAnalyticsListener?.let { listener ->
                trackingMonitors.unregister(LifecycleType.IDLE_ANALYTICS, listener)
            }
        }
        // Nulling these fields lets the next startCommonTracking build fresh listeners.
        activityTracking = null
        connectivityListener = null
        positionTracking = null
        powerTracking = null
        lifeCycleListener = null
        clockInfoListener = null
        trackingIdleListener = null
        idleAnalyticsListener = null
        bluetoothStatusListener = null

        if (DebugLog.enabled) {
            Log.d(TAG, "stopCheckoutWarningMonitor", null)
        }
        // Reverses startCheckoutWarningMonitor. The listener is dropped, the monitor leaves the
        // tick source, and started is reset so a later start registers it again.
        val monitor = checkoutWarningMonitor as CheckoutWarningMonitor
        CheckoutWarningMonitor.log("CheckoutWarningMonitorImpl.stop()")
        monitor.listener = null
        monitor.tickSource.removeListener(monitor)
        monitor.started.set(false)
        checkoutWarningListener = null

        if (outOfCommunityEnabled) {
            if (DebugLog.enabled) {
                Log.d(TAG, "stopOutOfCommunityMonitor", null)
            }
            // When an out-of-community monitor is set, its position listener is detached and its
            // area tracker is reset. The last timestamp and stored positions are cleared, and
            // onAreaExit is invoked with false.
            outOfCommunityMonitor?.let { communityMonitor ->
                if (DebugLog.enabled) {
                    Log.d("OutOfCommunityMonitorImpl", "stop", null)
                }
                communityMonitor.positionMonitor.removeListener(communityMonitor.positionListener)
                communityMonitor.areaTracker.run {
                    lastTimestamp = null
                    positions.clear()
                    onAreaExit?.invoke(false)
                }
            }
        }

        // The beacon job is cancelled only under the same non-empty UUID condition that started
        // it.
        if (trackerData.beaconScanning?.uuids?.isNotEmpty() == true) {
            if (DebugLog.enabled) {
                Log.d(TAG, "stopBeaconScanMonitor", null)
            }
            beaconScanJob?.cancel()
            beaconScanJob = null
        }

        // Heartbeats, the location-outdated timer and its auto-update job stop on every call,
        // whatever the state.
        heartbeatMonitor.stop()
        locationOutdatedManager.outdatedTimer.stop()
        locationOutdatedManager.autoUpdateJob?.cancel()
    }
}

/**
 * The out-of-community monitor is in use for a tracker of a community whose area is known, cached
 * or from the backend.
 */
private suspend fun checkCommunity(controller: TrackerController): Boolean {
    // A tracker without a community id never uses the out-of-community monitor. Otherwise the
    // cached area is tried first, and the remote area is fetched only when the cache holds none.
    // The result is true when either source gives an area.
    val communityId = controller.trackerData.communityId ?: return false
    return (controller.trackingParameters.cachedArea ?: controller.trackingParameters.getRemoteArea(communityId)) != null
}
