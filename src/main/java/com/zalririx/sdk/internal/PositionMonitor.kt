/*
 * Keeps location updates running for a set of listeners, each of which asks for an accuracy level,
 * at the highest level any of them requests, and stops them when the last listener leaves. Each
 * batch from the current provider goes through onPositionsReceived and onPositionReceived, which
 * filter mocked or real fixes by the verifier's flags, hand accepted fixes to every listener, and
 * tell the stuck-position handler and background strategy. Provider status changes are reported to
 * the status listeners through updateStatus. The listener set has its own lock, while provider,
 * retry job and update starts use the monitor's lock. addListener, switchProvider and
 * removeListener drive the start, swap and stop sequence.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Tracking
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.TrackingIdle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class PositionMonitor(
    private val positionProviderFactory: PositionProviderSelector,
    private val serverClock: ServerClock,
    private val locationVerifier: LocationVerifier,
    private val stationLookupInformer: StationLookupState,
    private val journeyStateInformer: JourneyStateHolder,
    internal val positionStrategyHandlerFactory: PositionStuckHandler,
    private val telemetryService: TelemetryService,
    private val sdkScope: CoroutineScope,
    private val stateChangeEventListener: StateChangeListener,
) : PositionMonitorApi<PositioningAccuracyProvider>, ResettableCounter {

    /**
     * Events are pushed only while a buffer is set; when it is null, buffer events are dropped
     * silently.
     */
    var locationEventBuffer: TrackingEventBuffer? = null

    /**
     * The coroutine currently asking the provider for updates; cancelled before any new request
     * and on stop.
     */
    private var retryJob: Job? = null

    internal var positionProviderName: ProviderType = PositionStrategyType.FUSED.providerType

    /**
     * The provider starts as the FUSED one; the non-null assertion throws during construction if
     * the selector has none for that type.
     */
    private var positionProvider: PositionProvider = positionProviderFactory.providerFor(positionProviderName)!!

    internal var positionStrategyName: PositionStrategyType = PositionStrategyType.FUSED
    /**
     * positionStrategyName is still FUSED when this runs, so construction always builds a
     * NoOpPositionListener. Either handler gets a switch callback bound to this monitor.
     */
    internal var positionStrategyHandler: PositionStrategyHandler =
        when (positionStrategyName) {
            PositionStrategyType.MIXED ->
                PositionProviderSwitcher(
                    positionStuckDetector = positionStrategyHandlerFactory.positionStuckDetector,
                    serverClock = positionStrategyHandlerFactory.serverClock,
                    sdkScope = positionStrategyHandlerFactory.sdkScope,
                    eventSink = positionStrategyHandlerFactory.stuckCallback
                )

            else -> NoOpPositionListener()
        }.also { it.setSwitchCallback(SwitchPositionProviderFunction(this)) }

    /**
     * Must be assigned before the first listener is added while the journey is Tracking or
     * TrackingIdle, or addListener throws on the lateinit access.
     */
    lateinit var backgroundHighAccuracyStrategyName: () -> BackgroundHighAccuracyStrategyName

    private val strategyFactory = BackgroundAccuracyStrategyFactory(this)
    /**
     * Starts on the default background strategy; addListener replaces it when the journey context
     * asks for another one.
     */
    private var positionStrategy: BackgroundAccuracyStrategy =
        strategyFactory.switchTo(accuracy = BackgroundHighAccuracyStrategyName.default)

    /**
     * The accuracy level the monitor currently provides location updates for. It does not have to be the highest
     * level requested by the current listeners: when a listener unregisters, the level is only lowered once it is
     * checked again.
     */
    internal var currentAccuracyLevel = PositioningAccuracyLevel.BALANCED

    /**
     * Single calls are guarded by the synchronized wrapper, but iteration and check-then-act
     * sequences below lock the set explicitly.
     */
    internal val positionListeners: MutableSet<PositioningAccuracyProvider> =
        Collections.synchronizedSet(HashSet())

    /**
     * Starts as DISABLED, so the first different status reported always reaches the status
     * listeners.
     */
    private var status: PositionProviderStatus = PositionProviderStatus.DISABLED
    /**
     * Epoch seconds of the last received fix, initially the construction time; onPositionReceived
     * briefly reuses it to hold the interval.
     */
    private var lastPositionTimeSeconds: Long =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    /**
     * When false, only the newest fix of each batch is delivered.
     */
    val deliverAllPositions = AtomicBoolean(false)
    /**
     * Read at each startPositionUpdates, so a change takes effect only at the next start.
     */
    val useLocationElapsedTime = AtomicBoolean(false)

    override val type = LifecycleType.POSITION

    /**
     * Empties the listeners under their lock, then stops both updates and the status watch, as
     * removing the last listener does.
     */
    override fun clear() {
        synchronized(positionListeners) {
            positionListeners.clear()
        }
        stopPositionMonitor()
    }

    /**
     * A duplicate listener is ignored because add returns false. Only the first listener starts
     * the status watch, aligns the background strategy and registers the onReady start. Every new
     * listener resets the level to the highest requested and restarts updates.
     */
    override fun addListener(listener: PositioningAccuracyProvider) {
        synchronized(positionListeners) {
            if (positionListeners.add(listener)) {
                if (positionListeners.size == 1) { // first listener -> start status listening
                    startStatusListener()
                    when (journeyStateInformer.state) {
                        is Tracking,
                        is TrackingIdle,
                        -> {
                            val contextName = backgroundHighAccuracyStrategyName.invoke()
                            if (positionStrategy.accuracyStrategyName != contextName) {
                                // Switch the background strategy if it differs from the requested one
                                positionStrategy = strategyFactory.switchTo(contextName)
                            }
                        }

                        else -> {}
                    }
                    positionProvider.onReady {
                        val level = highestRequestedAccuracy()
                        // In onReady the level is only raised, never lowered.
                        if (getAccuracyWeight(currentAccuracyLevel) < getAccuracyWeight(level)) {
                            currentAccuracyLevel = level
                        }
                        startMonitoring()
                    }
                }
                currentAccuracyLevel = highestRequestedAccuracy()
                startMonitoring()
            }
        }
    }

    /**
     * Removing an unknown listener does nothing. Removing the last one stops everything. Otherwise
     * the level is only lowered: with HIGH and BALANCED listeners, removing the HIGH one restarts
     * updates at BALANCED, but a removal never raises it.
     */
    override fun removeListener(listener: PositioningAccuracyProvider) {
        DebugLog.debug(
            "wb",
            "unregister() listener=${listener.hashCode()} containing ${positionListeners.size} elements"
        )
        synchronized(positionListeners) {
            if (positionListeners.remove(listener)) {
                if (positionListeners.isEmpty()) {
                    stopPositionMonitor()
                } else {
                    val newAccuracyLevel = highestRequestedAccuracy()
                    if (getAccuracyWeight(newAccuracyLevel) < getAccuracyWeight(currentAccuracyLevel)) {
                        currentAccuracyLevel = newAccuracyLevel
                        // Restart monitoring with new accuracy level
                        startMonitoring()
                    }
                }
            }
        }
    }

    /**
     * Uses enum ordinals as weights, starting from BALANCED, so a level declared before BALANCED
     * never wins and an empty set gives BALANCED. With listeners asking BALANCED and HIGH, the
     * fold keeps HIGH whenever HIGH is declared after BALANCED.
     */
    fun highestRequestedAccuracy(): PositioningAccuracyLevel = synchronized(positionListeners) {
        positionListeners.map { it.accuracyLevel() }.fold(PositioningAccuracyLevel.BALANCED) { memo, current ->
            if (getAccuracyWeight(level = current) > getAccuracyWeight(level = memo)) {
                return@fold current
            }
            return@fold memo
        }
    }

    /**
     * Calls [block] with the attempt number until it reports success or [attempts] are used up,
     * waiting 15 seconds after each failed attempt.
     */
    suspend fun retryWithDelay(attempts: Int, block: suspend (Int) -> Boolean) {
        // With attempts = 3 and every call failing, block sees 0, 1 and 2, with a 15 s wait after
        // each, so about 45 s in all. With attempts of zero or less, block is never called.
        var attempt = 0
        while (attempt < attempts) {
            if (block(attempt)) {
                break
            }
            attempt++
            delay(15000L)
        }
    }

    /**
     * Records the failure in the event buffer synchronously, when one is set, and forwards it to
     * telemetry in a coroutine on sdkScope.
     */
    fun reportPositionMonitorFailure(failure: PositionMonitorFailure, attempt: Int) {
        locationEventBuffer?.pushEvent(
            DataEvent(
                "error",
                buildJsonObject {
                    put("type", "position monitor failure")
                    put("exception", failure::class.simpleName)
                    put("message", failure.errorMessage)
                    put("attempt", attempt)
                },
                TrackingEventSource.APP,
                serverClock.now()
            )
        )
        sdkScope.launch {
            telemetryService.reportPositionMonitorFailure(failure, attempt)
        }
    }

    /**
     * One stable function reference, handed to the provider on each update request.
     */
    private val positionsMapper = ::onPositionsReceived

    private fun onPositionsReceived(positionEvents: List<PositionEvent>) {
        if (DebugLog.enabled) Log.d("wb", "PositionMonitor: positionsCallback()")

        // Only batches of two or more fixes are counted. Fixes at 0, 1000 and 5000 ms give count 3
        // and timeSpan 5000, taken from first and last in list order.
        positionEvents.takeIf { it.size > 1 }?.let {
            locationEventBuffer?.pushEvent(
                DataEvent(
                    "location-count",
                    buildJsonObject {
                        put("count", it.size)
                        put(
                            "timeSpan",
                            it.last().timestamp.toEpochMilli() - it.first().timestamp.toEpochMilli()
                        )
                    },
                    TrackingEventSource.APP,
                    serverClock.now()
                )
            )
        }

        if (deliverAllPositions.get()) {
            positionEvents.forEach(::onPositionReceived)
        } else {
            // An empty batch delivers nothing and only logs a warning.
            val lastLocation = positionEvents.lastOrNull()
            if (lastLocation != null) {
                onPositionReceived(lastLocation)
            } else {
                if (DebugLog.enabled)
                    Log.w("wb", "PositionMonitor: lastLocation was null")
            }
        }
    }

    /**
     * Both listener sets keep insertion order, so notifications follow registration order.
     */
    internal val statusListeners: LinkedHashSet<PositionListener> = LinkedHashSet()
    internal val resolvableExceptionListeners: LinkedHashSet<PositionResolvableExceptionListener> =
        LinkedHashSet()

    fun addStatusListener(listener: PositionListener) {
        synchronized(statusListeners) {
            this.statusListeners.add(listener)
        }
    }

    fun addResolvableExceptionListener(listener: PositionResolvableExceptionListener) {
        synchronized(resolvableExceptionListeners) {
            this.resolvableExceptionListeners.add(listener)
        }
    }

    fun removeResolvableExceptionListener(listener: PositionResolvableExceptionListener) {
        synchronized(resolvableExceptionListeners) {
            this.resolvableExceptionListeners.remove(listener)
        }
    }

    /**
     * The level is recomputed when the refresh runs, not when it is scheduled. A delay of zero or
     * less refreshes on the calling thread, otherwise on sdkScope.
     */
    fun scheduleAccuracyRefresh(delayMillis: Long) {
        if (delayMillis > 0) {
            sdkScope.launch {
                delay(delayMillis)
                currentAccuracyLevel = highestRequestedAccuracy()
                startMonitoring()
            }
        } else {
            currentAccuracyLevel = highestRequestedAccuracy()
            startMonitoring()
        }
    }

    /**
     * Does nothing when the name is already current or the selector has no provider for it.
     * stopMonitoring reports DISABLED before the swap, and the new provider is started with
     * startPositionUpdates directly.
     */
    fun switchProvider(name: ProviderType) {
        if (positionProviderName == name) return
        val provider = positionProviderFactory.providerFor(name) ?: return
        stopMonitoring()
        synchronized(this) {
            // The old provider's status and location settings watches end with it.
            positionProvider.stopListening()
            positionProvider = provider
            positionProviderName = name
            startStatusListener()
            startPositionUpdates()
        }
    }

    fun onPositionReceived(pos: PositionEvent) {
        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // The field holds the previous fix time: previous 1000 and now 1030 give a logged interval
        // of 30, then the field is reset to 1030.
        lastPositionTimeSeconds = currentTimeSeconds - lastPositionTimeSeconds

        val message = String.format(
            "Received position: (%s, %s, %.0f, %s), interval: %d seconds, level: <%s>",
            pos.latitude,
            pos.longitude,
            pos.accuracy,
            pos.provider,
            lastPositionTimeSeconds,
            currentAccuracyLevel,
        )
        if (DebugLog.enabled) Log.i("wb", message)

        lastPositionTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // When mock locations are allowed and only those are wanted, real positions are dropped entirely
        if (!locationVerifier.mockLocationOnly || !locationVerifier.mockLocationAllowed || pos.isLocationMocked) {
            // A mocked fix while mocks are not allowed reaches the else branch and makes the
            // provider status RESOLUTION_REQUIRED.
            if (!pos.isLocationMocked || pos.isLocationMocked && locationVerifier.mockLocationAllowed) {
                // A copy of the set is iterated, so listeners may register or unregister during
                // delivery.
                for (listener in ArrayList(positionListeners)) {
                    listener?.accept(pos)
                }

                updateStatus(PositionProviderStatus.ENABLED)

                val currentLevel = currentAccuracyLevel
                val isTracking = journeyStateInformer.state.let { it is Tracking || it is TrackingIdle }
                // While tracking below HIGH, a fix whose accuracy is worse than 1000 (e.g. 1500)
                // makes the background strategy react.
                if (currentLevel != PositioningAccuracyLevel.HIGH && isTracking) {
                    val accuracyThreshold = when (currentLevel) {
                        PositioningAccuracyLevel.HIGH -> 200f
                        else -> 1000f
                    }
                    if (pos.accuracy > accuracyThreshold) {
                        positionStrategy.onInaccuratePosition()
                    }
                }
            } else {
                if (DebugLog.enabled) Log.w( "wb",
                    "PositionMonitor: newPositionReceived() from mock provider, will be ignored!")

                stateChangeEventListener(LocationServiceUnavailableEvent)
                updateStatus(PositionProviderStatus.RESOLUTION_REQUIRED)
            }
            // Runs for every fix that passed the outer filter, including rejected mocks.
            positionStrategyHandler.onPositionReceived(pos, positionProviderName)
        }
    }

    fun updateStatus(newStatus: PositionProviderStatus, always: Boolean = false) {
        // Listeners are notified only on an actual change (or when [always]), so repeated statuses
        // are not sent again.
        if (always || status != newStatus) {
            status = newStatus
            // The listeners are called outside the set's lock: they take the journey state's lock, which a state
            // change on another thread may hold while it starts monitoring and reports here (the two orders deadlocked).
            val listeners = synchronized(statusListeners) { statusListeners.toList() }
            for (listener in listeners) {
                listener.onPositionStatusChanged(newStatus)
            }
        }
    }

    /**
     * Higher ordinal means more accurate, the basis of every level comparison here.
     */
    private fun getAccuracyWeight(level: PositioningAccuracyLevel) = level.ordinal

    fun startStatusListener() {

        // Status watching starts only while station lookup is enabled; otherwise nothing is
        // reported.
        if (stationLookupInformer.isStationLookupEnabled() == false) {
            DebugLog.debug("wb", "startStatusListener requested, but ignoring because lookup is not enabled")
            return
        }

        // Without permission the status becomes NO_PERMISSION and no watch is registered.
        val hasPermission = positionProvider.hasPermission()
        if (!hasPermission) {
            updateStatus(PositionProviderStatus.NO_PERMISSION)
        }

        // we should not start listening to location status when we cannot access location
        if (!hasPermission) return

        // A new watch's first status is told even if the monitor holds it already: that status may have come
        // (from a provider switch or fixes) while the journey state ignored it, and the states since need it.
        var first = true
        // The captured flag makes only the first status of this watch forced through updateStatus.
        positionProvider.onStatus(statusCallback = {
            updateStatus(newStatus = it, always = first)
            first = false
        })

        DebugLog.debug("wb", "PositionMonitor: startStatusListener() locationStatusListener=null")
    }

    /**
     * Runs under the monitor's lock, like the swap in switchProvider.
     */
    @Synchronized
    fun startPositionUpdates() {
        // Cancelling first leaves one request coroutine at a time, with the current level and
        // elapsed-time flag.
        retryJob?.cancel()
        val job = sdkScope.launch {
            positionProvider.requestPositionUpdates(currentAccuracyLevel, positionsMapper, useLocationElapsedTime.get())
        }
        // Clears the field only if it still refers to this job, so an old job finishing late never
        // clears a newer one.
        job.invokeOnCompletion { synchronized(this@PositionMonitor) { if (retryJob === job) retryJob = null } }
        retryJob = job
    }

    /**
     * With permission but station lookup disabled, no updates start and a
     * StationLookupEvent(StationLookupDisabled) is sent to the state change listener.
     */
    fun startMonitoring() {
        // The status listeners hear a missing permission outside this monitor's lock: they take the journey state's
        // lock, which a state change holds while it starts monitoring here (the two orders deadlocked). They hear it
        // on each start: the state that starts monitoring may have come after the first report (given while idle).
        if (stationLookupInformer.isStationLookupEnabled() && !positionProvider.hasPermission()) {
            updateStatus(PositionProviderStatus.NO_PERMISSION, always = true)
            if (DebugLog.enabled) Log.d("wb", "PositionMonitor: START -> !checkPermission()")
            return
        }
        synchronized(this) {
            if (stationLookupInformer.isStationLookupEnabled()) {
                startPositionUpdates()
                return
            }
            if (DebugLog.enabled) Log.d("wb", "start requested, but ignoring because station lookup is disabled")
            stateChangeEventListener(StationLookupEvent(StationLookupDisabled))
        }
    }

    /**
     * Stops updates but keeps the provider's status watch; stopPositionMonitor also ends that
     * watch.
     */
    fun stopMonitoring() {
        synchronized(this) {
            retryJob?.cancel()
            retryJob = null
            sdkScope.launch {
                telemetryService.onPositionMonitorStopped()
            }
            // Telemetry hears of the stop in a coroutine, so it may run after the provider has
            // stopped.
            positionProvider.stop()
        }
        updateStatus(PositionProviderStatus.DISABLED)
        // Recomputed from the remaining listeners, giving BALANCED when none are left; outside the
        // monitor's lock, as addListener takes the listeners' lock before the monitor's.
        currentAccuracyLevel = highestRequestedAccuracy()
        DebugLog.debug("wb", "PositionMonitor: STOP | Accuracy: ${currentAccuracyLevel.toString()}")
    }

    /**
     * Full shutdown, used when no listener is left or on clear.
     */
    fun stopPositionMonitor() {
        if (DebugLog.enabled) Log.d( "wb","PositionMonitor: stopPositionMonitor")
        stopMonitoring()
        positionProvider.stopListening()
    }

    /**
     * Delegates to whichever provider is current, so the answer changes after switchProvider.
     */
    fun isAvailable() = positionProvider.isAvailable()

}

/** The position monitor under the name its graph factory builds it by. */
internal typealias PositionMonitorImpl = PositionMonitor
