/*
 * Runs the journey state machine. States are identified by their numeric value, and each request
 * method allows only certain source values. An allowed request builds the next state through the
 * factory and passes it to applyState; any other request only logs an error. Some transitions
 * first act on the tracker or the flushing scheduler. applyState stores the state, publishes its
 * mapped form, launches SdkStateCoroutine on a single-lane dispatcher, notifies listeners
 * synchronously and then enters the state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import arrow.core.NonEmptyList
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zalririx.sdk.internal.DebugLog.debug as d
import com.zalririx.sdk.internal.DebugLog.error as e
import com.zalririx.sdk.internal.DebugLog.info as i

internal class JourneyStateManager(
    val journeyContext: TrackingSession,
    private val journeyStateFactory: JourneyEventFactory,
    private val flushingScheduler: FlushingScheduler,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val stationLookupInformer: StationLookupState,
    val journeyStateInformer: JourneyStateHolder,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * Guarded by its own monitor. Listeners are called on a copy, so a listener may add or remove
     * listeners while being notified.
     */
    private val listeners: MutableSet<JourneyStateListener> = mutableSetOf()
    private val stateLock: Any = Any()

    // Transitions are checked against the numeric value of the current state
    private var currentState: AbstractJourneyState = IdleJourneyState()

    /** One state at a time, so that the states reach the app in the order they were applied. */
    private val stateDispatcher = dispatcherProvider.default.limitedParallelism(1)
    fun getCurrentState(): AbstractJourneyState = currentState

    fun addListener(listener: JourneyStateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: JourneyStateListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * From 7 or 13 nothing happens. From any other value, including Idle itself, a fresh Idle is
     * applied, and listeners are notified again.
     */
    fun setStateToIdle() {
        if (currentState.value !in intArrayOf(7, 13)) {
            applyState(IdleJourneyState())
        }
    }

    fun requestReadyState() {
        d(TAG, "requestReadyState() current: ${currentState.name}")
        when (currentState.value) {
            1,
            2,
            3,
            5,
            19,
            -> {
                // All checks run, so every failing condition is reported together rather than only
                // the first.
                val reasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                // A missing permission and a disabled location manager map to the same reason.
                if (!locationPermissionChecker.hasAllLocationPermissions() || !locationPermissionChecker.isLocationManagerEnabled()) {
                    reasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
                }
                if (locationPermissionChecker.hasCoarseLocationPermission() && !locationPermissionChecker.hasFineLocationPermission()) {
                    reasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
                }
                if (journeyContext.positionMonitor.isAvailable().not()) {
                    reasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }
                if (stationLookupInformer.isStationLookupEnabled().not()) {
                    reasons.add(JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED)
                }
                // Example: only station lookup is disabled, so reasons is
                // {STATION_LOOKUP_DISABLED} and requestNotReadyState decides whether to apply it
                // from the current value.
                if (reasons.isNotEmpty()) {
                    requestNotReadyState(reasons)
                } else {
                    // A null lastPosition means stations are still loading. An empty list means
                    // none nearby. Otherwise the list [A, B, C] becomes NonEmptyList(A, [B, C])
                    // for the stations event.
                    val stations = journeyContext.lastPosition
                    when {
                        stations == null -> {
                            setStateToNotReady(JourneyTracking.NotReadyReason.LOADING_STATIONS)
                        }
                        stations.stations.isEmpty() -> {
                            i(TAG, "requestReadyState() not possible without stations. Will request NOT_READY state.")
                            setStateToNotReady(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                        }
                        else -> {
                            applyState(
                                journeyStateFactory.createStationsEvent(
                                    NonEmptyList(stations.stations.first(), stations.stations.drop(1))
                                )
                            )
                        }
                    }
                }
            }
            else -> e(TAG, "requestReadyState() Invalid transition from: ${currentState.name} to:READY")
        }
    }

    fun setStateToNotReady(first: JourneyTracking.NotReadyReason) {
        requestNotReadyState(EnumSet.of(first))
    }

    fun requestNotReadyState(reasons: EnumSet<JourneyTracking.NotReadyReason>) {
        d(TAG, "requestNotReadyState() current: ${currentState.name}")
        // From 1, 3, 5 or 19 the not-ready state is always applied. From 2 it depends on the
        // reasons.
        when (currentState.value) {
            1,
            3,
            5,
            19,
            -> {
                applyState(journeyStateFactory.createNotReadyEvent(reasons))
            }
            2 -> {
                // Already not ready: only re-apply when the reasons changed
                val state = (currentState as NotReadyState)
                // Both containsAll and the size match are needed to treat the sets as equal.
                // Current {A, B} with new {A, B} applies nothing. New {A} differs in size and new
                // {A, C} fails containsAll, so both apply.
                if (!reasons.containsAll(state.reasons) || state.reasons.size != reasons.size) {
                    applyState(journeyStateFactory.createNotReadyEvent(reasons))
                }
            }
            else -> e(
                TAG,
                "#requestNotReadyState() Invalid transition from: " +
                    "${currentState.name} to: NOT_READY"
            )
        }
    }

    fun setStateToCheckingIn(checkInParamsWithPositions: CheckInParamsWithPositions) {
        when (currentState.value) {
            // Only from 3 is a check-in allowed. The tracker is asked to check in before the
            // checking-in state is applied.
            3 -> {
                journeyContext.tracker.checkIn(checkInParamsWithPositions)
                applyState(journeyStateFactory.createCheckInEvent(checkInParamsWithPositions))
            }
            else -> {
                e(TAG, "#setStateToCheckingIn() Invalid transition from: ${currentState.name} to: CHECKING_IN")
                // Resuming with InvalidState gives the suspended caller an answer instead of
                // leaving it waiting.
                checkInParamsWithPositions.continuation.resume(CheckInError.InvalidState)
            }
        }
    }

    fun setStateToTracking(tracker: Tracker) {
        when (currentState.value) {
            // From 1 or 5, flushing starts for the tracker's id, which must be non-null here or !!
            // throws. From 11, only the state is applied.
            1, 5 -> {
                flushingScheduler.startFlushing(tracker.trackerId!!)
                applyState(journeyStateFactory.createEmptyEvent())
            }
            11 -> applyState(journeyStateFactory.createEmptyEvent())
            else -> {
                e(TAG, "#setStateToTracking() Invalid transition from: ${currentState.name} to: TRACKING")
            }
        }
    }

    fun setStateToTrackingIdle(
        first: JourneyTracking.TrackingIdleReason,
        vararg rest: JourneyTracking.TrackingIdleReason,
    ) {
        // At least one reason is guaranteed by the signature, and duplicates collapse in the set.
        val trackingIdleReasons = EnumSet.of(first, *rest)
        setStateToTrackingIdle(trackingIdleReasons)
    }

    fun setStateToTrackingIdle(reasons: EnumSet<JourneyTracking.TrackingIdleReason>) {
        when (currentState.value) {
            7, 11 -> {
                applyState(journeyStateFactory.createStopReasonsEvent(reasons))
            }
            else -> {
                e(
                    TAG,
                    "#setStateToTrackingIdle() Invalid transition from: " +
                        "${currentState.name} to: TRACKING_IDLE"
                )
            }
        }
    }

    fun setStateToCheckingOut(
        reasons: Set<JourneyTracking.CheckingOutReason>,
    ) {

        when (currentState.value) {
            1, 7, 13 -> {
                applyState(journeyStateFactory.createCheckingOutEvent(reasons))
            }
            else -> {
                e(
                    TAG,
                    "#setStateToCheckingOut() Invalid transition from: " +
                        "${currentState.name} to: CHECKING_OUT"
                )
            }
        }
    }

    fun setStateToClosing() {
        when (currentState.value) {
            1, 7, 11, 13,
            -> {
                // A null tracker id leaves the current state unchanged and starts no flushing.
                val trackerId = journeyContext.tracker.trackerId
                if (trackerId != null) {
                    flushingScheduler.startFlushingForClosing(trackerId)
                    applyState(journeyStateFactory.createClosingEvent())
                } else {
                    e(TAG, "requestClosingState() trackerId was null")
                }
            }

            else -> {
                e(TAG, "#setStateToClosing() Invalid transition from: ${currentState.name} to: CLOSING")
            }
        }
    }

    fun setStateToClosed(
        trackerId: TrackerId,
        closingSource: JourneyTracking.ClosingSource
    ) {
        when (currentState.value) {
            7,
            11,
            13,
            17,
            -> {
                // Flushing stops for the trackerId passed in, not for the id held by
                // journeyContext.
                flushingScheduler.stopFlushing(trackerId)
                applyState(journeyStateFactory.createClosedEvent(trackerId, closingSource))
            }

            else -> {
                e(TAG, "#setStateToClosed() Invalid transition from: ${currentState.name} to: CLOSED")
            }
        }
    }

    private fun applyState(journeyState: AbstractJourneyState) =
        synchronized(stateLock) {
            d(TAG, "Apply new SDK state: ${journeyState::class.simpleName}")
            // currentState is set before anything else, so listeners and the launched coroutine
            // all see the new state.
            currentState = journeyState
            journeyStateInformer.state = JourneyStateMapper.nextState(journeyState, journeyContext)

            // Made here, so that it holds this state even when entering it applies the next one (CLOSED does).
            val sdkStateCoroutine = SdkStateCoroutine(this)
            sdkScope.launch(stateDispatcher) {
                sdkStateCoroutine.run()
            }
            (currentState as? TrackingIdleState)?.let { journeyContext.trackingIdleMonitor.reasons = it.reasons }
            // Listeners run on the caller's thread while stateLock is held.
            synchronized(listeners) { listeners.toList() }.forEach { listener -> listener.onStateChanged(journeyStateInformer.state) }
            // Entering comes last. Because synchronized is reentrant on the JVM, an applyState
            // issued from enter runs nested on the same thread, after listeners have seen this
            // state.
            currentState.enter(journeyContext)
        }

    companion object {
        private const val TAG = "JourneyStateManager"

        /**
         * Enabled, disabled and failed providers depend on the airplane-mode flag. Every other status
         * yields true.
         */
        fun isLocationUnavailable(
            status: PositionProviderStatus,
            isAirplaneModeOn: Boolean,
        ): Boolean =
            when (status) {
                // These three depend only on the flag: ENABLED with airplane mode on gives true,
                // and with it off gives false.
                PositionProviderStatus.ENABLED,
                PositionProviderStatus.DISABLED,
                PositionProviderStatus.FAILED,
                -> isAirplaneModeOn
                PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE -> true
                PositionProviderStatus.RESOLUTION_REQUIRED -> true
                PositionProviderStatus.NO_PERMISSION -> true
            }
    }
}
