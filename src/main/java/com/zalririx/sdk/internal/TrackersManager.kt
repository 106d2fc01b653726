/*
 * Runs one tracker processor at a time. It creates trackers over HTTP, resumes the latest stored
 * tracker, starts and stops the foreground tracking service, and routes checkouts and errors. Most
 * entry points wrap their work in an Execute event handed to TrackingStateMachine, so the machine
 * decides when that work runs; errors and a finished processor send it Stop.
 * doStartTrackerProcessor builds a TrackerController around a per-tracker TrackingEventBuffer,
 * which it also plugs into the position monitor and the stuck handler. stopTrackingService unplugs
 * that buffer. The trackerListener gets its updates and errors mostly on sdkScope coroutines.
 */
package com.zalririx.sdk.internal

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Suppress("TooManyFunctions")
internal class TrackersManager(
    private val context: Context,
    private val trackerHttpAdapter: TrackerHttpAdapter,
    internal val trackerSqliteAdapter: TrackerAdapter,
    internal val eventsSqliteAdapter: EventsSqliteAdapter,
    private val trackingMonitors: TrackingMonitors,
    private val beaconFlow: kotlinx.coroutines.flow.SharedFlow<BeaconId>,
    private val heartbeatMonitor: HeartbeatSchedulerApi,
    private val checkoutWarningMonitor: CheckoutWarningMonitor,
    private val locationOutdatedManager: LocationOutdatedManager,
    private val warningManager: WarningsStore,
    private val sensorDataFeatureProcessor: SensorAnalyzer,
    private val positionStrategyHandlerFactory: PositionStuckHandler,
    internal val sdkScope: CoroutineScope,
    internal val serverClock: ServerClock,
    private val idleAnalyticsDataEventCreator: IdleAnalyticsDataEventCreator,
    internal val flushResults: kotlinx.coroutines.flow.MutableSharedFlow<FlushEvent>,
    internal val trackerActiveMonitor: TrackerActiveMonitor,
    private val trackingParametersAdapter: TrackingParametersPort,
    internal val trackingMetricsHelper: TrackingMetricsHelper,
    private val telemetryService: TelemetryService,
    internal val lifeCycleMonitor: LifeCycleListener,
    private val deviceInfo: DeviceInfo,

    internal val motionDataRepository: SharedPreferencesStore,

    internal val stateChangeEventListener: (Any) -> Unit,

    internal val dispatcherProvider: DispatcherProvider,
    initialState: TrackingState
) {
    // The same connection object is used by bindService in startTrackingService and by
    // unbindService in stopTrackingService, so it must not be replaced between them.
    private val serviceConnection = TrackerServiceConnection(this)

    // The machine gets a reference to this manager, and the blocks queued through Execute run
    // against its state.
    internal val stateMachine =
        TrackingStateMachine(
            this,
            initialState
        )

    // Kept as one instance because stopTrackingService removes it by reference from
    // lifeCycleMonitor.
    internal val lifeCycleListener = LifeCycle { onLifeCycleEvent(it) }

    init {
        // Set during construction, so the active monitor has its removal handler before any
        // tracking starts.
        trackerActiveMonitor.trackerRemovalHandler = this
    }

    var job: kotlinx.coroutines.Job? = null
    // Null while no tracker runs. It is set in doStartTrackerProcessor and cleared in
    // queueStartTrackerProcessor when the data is null or CLOSED.
    internal var trackerProcessor: TrackerController? = null
    // Each TrackerController receives the value this field holds when it is built, so a listener
    // set later does not reach a controller that is already running.
    var trackerListener: Tracker2? = null

    fun setTrackerDataListener(listener: Tracker2) {
        trackerListener = listener
    }
    // startTrackingService passes this to the service as the "custom_notification" extra after
    // stamping its time.
    var serviceNotification: Notification? = null

    // Synchronized so two queued start blocks cannot both build a controller. The buffer is wired
    // into the stuck handler and position monitor before the controller exists, and the controller
    // is stored before startTracking runs.
    @Synchronized
    @Suppress("NestedBlockDepth")
    private fun doStartTrackerProcessor(
        trackerData: TrackerData,
        reason: LaunchType
    ) {
        val newTrackerId: TrackerId = trackerData.id
        val existingTrackerId: TrackerId? = trackerProcessor?.trackerData?.id
        // Only the id is compared. If the running processor tracks id A and trackerData has id A,
        // nothing changes; if no processor exists, the existing id is null and a new one is always
        // built.
        if (newTrackerId == existingTrackerId) {
            if (DebugLog.enabled) Log.w(
                TAG, "trackerProcessor already exists -> no need to start tracker processor"
            )
        } else {
            if (DebugLog.enabled) Log.d(
                TAG, "startTrackerProcessor: Create a new TrackerProcessor"
            )
            // The buffer writes events for this tracker id through eventsSqliteAdapter and
            // replaces any buffer left by an earlier processor.
            val trackerProcessorEvents = TrackingEventBuffer(eventsSqliteAdapter, trackerData.id)
            positionStrategyHandlerFactory.stuckCallback = trackerProcessorEvents
            trackingMonitors.getMonitor(LifecycleType.POSITION, PositionMonitor::class.java)
                ?.let { monitor ->
                    monitor.locationEventBuffer = trackerProcessorEvents
                }

            val processor = TrackerController(
                context,
                serverClock,
                trackingMonitors,
                beaconFlow,
                checkoutWarningMonitor,
                heartbeatMonitor,
                trackerSqliteAdapter,
                trackerProcessorEvents,
                sensorDataFeatureProcessor,
                trackerData,
                sdkScope,
                locationOutdatedManager,
                trackerListener,
                flushResults,
                warningManager,
                trackingParametersAdapter,
                telemetryService,
                motionDataRepository,
                stateChangeEventListener
            )
            trackerProcessor = processor
            // The buffer needs its back-reference to the controller before tracking starts
            // producing events.
            trackerProcessorEvents.tracker = processor
            processor.startTracking(reason)
            // When the controller stops, the manager sends Stop and tells the listener that no
            // tracker is checked in.
            processor.onStopped = {
                onProcessorCompleted()
            }
        }
    }

    fun startTrackerProcessor(
        trackerData: TrackerData,
        reason: LaunchType
    ) {
        DebugLog.debug(
            TAG,
            "startTrackerProcessor() " +
                    "hash=${this.hashCode()} " +
                    "thread=${Thread.currentThread().id} " +
                    "trackerDataListener=${trackerListener?.hashCode() ?: NO_VALUE} " +
                    "trackerData=${trackerData.hashCode()} " +
                    "trackerDataId=${trackerData.id.value()} " +
                    "trackerProcessor hash=${trackerProcessor?.hashCode()}"
        )
        // Only the logging happens at call time; the processor is built when the state machine
        // runs the Execute block.
        stateMachine.handleEvent(
            Execute {
                doStartTrackerProcessor(
                    trackerData,
                    reason
                )
            }
        )
    }

    public fun onLifeCycleEvent(lifeCycleEvent: LifeCycleEvent) {
        // Only ACTIVATED leads to an event, a Noop for the state machine; every other life-cycle
        // state is ignored.
        if (lifeCycleEvent.lifeCycleState == LifeCycleEvent.LifeCycleState.ACTIVATED) {
            stateMachine.handleEvent(
                Noop
            )
        }
    }

    suspend fun sendServiceStartTelemetry(exception: IllegalStateException?) {
        // The event records success or failure, with an empty message if the exception has none.
        // processTime is the elapsed time since SystemClockTimer.baseElapsedMillis: with a base of
        // 1000 and a current value of 4500, it is "3500".
        telemetryService.saveTelemetryEvent(
            TelemetryEvent(
                TelemetryEvent.Type.ServiceStart,
                Instant.now(),
                (if (exception == null) {
                    mapOf("result" to "success")
                } else {
                    mapOf("result" to "failure", "message" to (exception.message ?: ""))
                }) +
                    ("processTime" to (SystemClock.elapsedRealtime() - SystemClockTimer.baseElapsedMillis).toString())
            )
        )
    }

    fun createTracker(checkInParamsPlus: CheckInParamsWithPositions) {
        if (DebugLog.enabled) Log.d(TAG, "CreateTracker process started")

        // The metric start blocks the calling thread so it is recorded before the request is
        // queued.
        runBlocking {
            trackingMetricsHelper.startCreateTracker()
        }

        stateMachine.handleEvent(
            Execute {
                // The HTTP reply is handled by CreateTrackerCallback, which is given this manager
                // and the same parameters.
                trackerHttpAdapter.createTracker(
                    checkInParamsPlus,
                    CreateTrackerCallback(this, checkInParamsPlus)
                )
            }
        )
    }

    fun reportError(errorResponse: ErrorResponseInternal) {
        DebugLog.error(TAG, "CreateTracker POST to server failed: ${errorResponse.message}")
        val exception = ApiException(errorResponse)
        // When the tracker already exists, the stored trackers are resumed. onTrackerError still
        // runs afterwards and sends Stop.
        if (exception.category == ErrorCategory.ALREADY_EXISTS) {
            resumeTrackers()
        }
        onTrackerError(exception)
    }

    fun resumeTrackers() {
        sdkScope.launch {
            trackingMetricsHelper.endCreateTracker()
        }

        // filterNotNull drops missing rows, and toSet collapses entries that are equal.
        val storedTrackersData: Set<TrackerData> = trackerSqliteAdapter.getAllTrackers().filterNotNull().toSet()
        val latestTrackerData = findLatestTracker(storedTrackersData)

        if (latestTrackerData != null) {
            // The listener is passed on as an event only when a stored tracker was found.
            trackerListener?.let { trackerListenerCb ->
                stateChangeEventListener(TrackerListenerEvent(trackerListenerCb))
            }

            val latestTrackerId: TrackerId = latestTrackerData.id
            // The ownership check runs on the io dispatcher and is not awaited before the start is
            // queued.
            sdkScope.launch(dispatcherProvider.io) {
                trackerActiveMonitor.checkTrackerOwnership()
            }

            // Now we need to finally resume the tracker, that is, actually start it.
            this.queueStartTrackerProcessor(
                trackerData = latestTrackerData,
                reason = LaunchType.RESUMED
            )
        }

        // The server is asked for active trackers even when nothing is stored locally, and the
        // stored set travels with the callback.
        trackerHttpAdapter.getActiveTrackers(
            ActiveTrackerCallback(
                storedTrackersData,
                this
            )
        )
    }

    fun showServiceNotification(
        notificationArg: Notification?,
    ) {
        var notification = notificationArg
        // If no notification is passed in, the application context is used as the factory, but
        // only when it implements ServiceNotificationFactory.
        val applicationContextWithNotificationMaker =
            context.applicationContext as? ServiceNotificationFactory
        if (notification == null) notification =
            applicationContextWithNotificationMaker?.createServiceNotification()
        // if no notification defined, we can't show any
        if (notification != null) {
            val notificationManager: NotificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // A fixed id means each call replaces the same posted notification instead of adding a
            // new one.
            val notificationId = 10101
            notificationManager.notify(
                notificationId,
                notification
            )
        }
    }

    fun onActiveTrackersFailure(storedTrackersData: Set<TrackerData>, errorResponse: ErrorResponseInternal) {
        sdkScope.launch {
            // The error handling runs as a coroutine on sdkScope, and the launched scope is passed
            // in as its argument.
            CloseTripsOnError(this@TrackersManager, storedTrackersData, errorResponse)(this)
        }
    }

    fun onActiveTrackersSuccess(storedTrackersData: Set<TrackerData>, trackerData: TrackerData) {
        sdkScope.launch {
            // Resuming runs on sdkScope, so this method returns before the stored trackers are
            // reconciled with the server's answer.
            TrackerResumeCoroutine(this@TrackersManager, storedTrackersData, trackerData).invokeSuspend()
        }
    }

    // Move the trackerData to the Queue
    fun queueCheckout(trackerData: TrackerData, useBackgroundThreadForParcelingTrackerData: Boolean) {
        stateMachine.handleEvent(
            Execute {
                // checkout is suspending, so runBlocking holds whichever thread runs this queued
                // block until the checkout returns.
                runBlocking {
                    checkout(
                        trackerData,
                        useBackgroundThreadForParcelingTrackerData
                    )
                }
            }
        )
    }

    suspend fun checkout(trackerData: TrackerData?, shouldWait: Boolean) {
        val currentTrackerId: TrackerId? = trackerProcessor?.trackerData?.id
        val trackerId: TrackerId? = trackerData?.id
        // Checkout proceeds only when both ids exist and match. Checking out tracker B while A
        // runs, or with no processor at all, reports an ApiException with code -1, and that sends
        // Stop.
        if (currentTrackerId != null && trackerId != null && currentTrackerId == trackerId) {
            DebugLog.debug(
                TAG,
                "Checkout: trackerId: $trackerId"
            )
            trackerProcessor?.checkOut(shouldWait, CheckoutReason.USER_ACTION)
        } else {
            DebugLog.error(
                TAG,
                "Checkout: no tracker service found for the trackerData"
            )
            onTrackerError(ApiException(-1, "Tracker Processor Not Found"))
        }
    }

    fun queueCheckoutWithReason(checkoutReason: CheckoutReason) {
        stateMachine.handleEvent(
            Execute {
                runBlocking {
                    // With no processor, the safe call skips the checkout silently, unlike
                    // checkout(), which reports an error.
                    trackerProcessor?.checkOut(false, checkoutReason)
                }
            }
        )
    }

    fun onTrackerError(exception: ApiException) {
        // The listener is called on the default dispatcher with null as its first argument, and
        // Stop is sent whether or not a listener exists.
        trackerListener?.let { trackerListenerCb ->
            sdkScope.launch(dispatcherProvider.default) {
                trackerListenerCb.onError(null, exception)
            }
        }
        stateMachine.handleEvent(Stop)
    }

    fun queueStartTrackerProcessor(
        trackerData: TrackerData?,
        reason: LaunchType
    ) {
        // We need to actually start the tracker processor only if there's new tracking data.
        if (trackerData != null && trackerData.state != TrackerState.CLOSED) {
            startTrackerProcessor(
                trackerData,
                reason
            )
        } else {
            trackerProcessor = null

            sdkScope.launch(dispatcherProvider.default) {
                trackerActiveMonitor.stopMonitoringTracker()
            }
        }
        // The listener update is launched right away, while the start itself is still waiting in
        // the state machine. It receives the data, or TrackerDataPreCheckIn for null or CLOSED
        // data.
        if (trackerListener != null) {
            if (trackerData != null && trackerData.state != TrackerState.CLOSED) {
                sdkScope.launch(dispatcherProvider.default) {
                    trackerListener?.onUpdate(trackerData)
                }
            } else {
                sdkScope.launch(dispatcherProvider.default) {
                    trackerListener?.onUpdate(TrackerDataPreCheckIn)
                }
            }
        }
    }

    private fun onProcessorCompleted() {
        stateMachine.handleEvent(Stop)
        // Unlike queueStartTrackerProcessor, this update runs on the calling thread instead of
        // being launched.
        trackerListener?.let {
            it.onUpdate(TrackerDataPreCheckIn)
        }
    }

    override fun toString() = "TrackersManager"

    companion object {
        private const val TAG = "bh"
        /**
         * Logged in place of the listener's hash code when no listener is set.
         */
        private const val NO_VALUE = 0

        @JvmStatic
        fun startTrackingService(trackersManager: TrackersManager): Boolean {
            val trackingServiceIntent = Intent(
                trackersManager.context,
                TrackingServiceImpl::class.java
            )

            trackersManager.serviceNotification?.let {
                // The notification's timestamp is set to the moment the service is started.
                it.`when` = System.currentTimeMillis()
                trackingServiceIntent.putExtra("custom_notification", it)
            }

            val context = trackersManager.context

            // The wake lock is taken before the service start so it is held while the service
            // comes up.
            synchronized(WakeLockHolder) {
                WakeLockHolder.acquire(
                    "zalririx::tracking",
                    context
                )
            }

            var success = true
            try {
                // Start the service
                trackersManager.context.startForegroundService(
                    trackingServiceIntent
                )
                // Monitoring is launched only after startForegroundService returned without
                // throwing.
                trackersManager.sdkScope.launch {
                    trackersManager.trackerActiveMonitor.startMonitoringTracker()
                }

                with(trackersManager) {
                    context.bindService(
                        trackingServiceIntent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
                }
            } catch (e: IllegalStateException) {
                // No service came up to release the wake lock taken above.
                WakeLockHolder.releaseWakeLock()
                // The call blocks so the failure telemetry is saved before false is returned.
                runBlocking {
                    trackersManager.sendServiceStartTelemetry(e)
                }
                success = false
            }
            return success
        }

        @JvmStatic
        fun stopTrackingService(trackersManager: TrackersManager) {
            trackersManager.lifeCycleMonitor.removeListener(trackersManager.lifeCycleListener)
            // This clears the reference to the event buffer that doStartTrackerProcessor set, so
            // the stuck handler keeps no buffer from a stopped tracker.
            trackersManager.positionStrategyHandlerFactory.stuckCallback = null
            // Remove the position listener on the position monitor
            trackersManager.trackingMonitors
                .getMonitor(LifecycleType.POSITION, PositionMonitor::class.java)
                ?.let { monitor -> monitor.locationEventBuffer = null }

            try {
                trackersManager.context.unbindService(trackersManager.serviceConnection)
            } // unbindService throws if the connection is not registered
            catch (e: IllegalArgumentException) {
                if (DebugLog.enabled) Log.w(
                    TAG,
                    "unbindService failed",
                    e
                )
            }

            // Stop the service
            trackersManager.context.stopService(
                Intent(
                    trackersManager.context,
                    TrackingServiceImpl::class.java
                )
            )
        }

        /*
         * Take set of tracker and return the latest one
         */
        @JvmStatic
        internal fun findLatestTracker(storedTrackersData: Set<TrackerData>): TrackerData? {
            // The latest tracker is the one with the greatest checkedInAt. For check-ins at 100,
            // 300 and 200 ms, 300 wins. On a tie the first one found in iteration order stays. An
            // empty set returns null, and a single element is returned without reading its time.
            val iterator = storedTrackersData.iterator()
            if (iterator.hasNext()) {
                var latestTrackerData = iterator.next()
                if (iterator.hasNext()) {
                    var latestCheckedIn = latestTrackerData.checkedInAt.toEpochMilli()
                    do {
                        val trackerData = iterator.next()
                        val checkedIn = trackerData.checkedInAt.toEpochMilli()
                        if (latestCheckedIn < checkedIn) {
                            latestTrackerData = trackerData
                            latestCheckedIn = checkedIn
                        }
                    } while (iterator.hasNext())
                }
                return latestTrackerData
            }
            return null
        }
    }
}
