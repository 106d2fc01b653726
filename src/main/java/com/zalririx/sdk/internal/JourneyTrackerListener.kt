/*
 * Turns tracker lifecycle callbacks into journey state transitions. State changes, errors and
 * warnings from a tracker are checked against the journey's current state value, then move the
 * JourneyStateManager to ready, not-ready, tracking, tracking-idle, checking-out, closing or
 * closed. Error categories may also produce a FlushingEventType, which is passed to
 * stateChangeEventListener. Missing-position warnings go to checkoutWarningListener on the main
 * dispatcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.TrackingIdleReason
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JourneyTrackerListener(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val stateChangeEventListener: ((FlushingEventType) -> Unit)
) {
    /**
     * When this is null, NO_ANNOUNCEMENT_MISSING_POSITION warnings are dropped.
     */
    var checkoutWarningListener: CheckoutWarningListener? = null

    /**
     * The monitor is read once from journeyContext at construction and reused for every callback.
     */
    private val connectivityMonitor: ConnectivityMonitor = journeyContext.connectivityMonitor

    internal fun onTrackerStateChanged(tracker: Tracker2, data: TrackerDataX, newState: TrackerState) {
        val trackerData = data
        val trackerState = newState
        DebugLog.debug(TAG + "#onTrackerStateChanged", "onUpdate() -> trackerState=${trackerState.name}")
        when (trackerState) {
            // These tracker states cause no journey transition here.
            TrackerState.IDLE, TrackerState.NOT_LOADED, TrackerState.CHECKOUT -> {}
            TrackerState.AVAILABLE, TrackerState.CHECK_IN -> {
                val state = journeyStateManager.getCurrentState().value
                // The readiness checks run only while the journey state value is 1, so AVAILABLE
                // and CHECK_IN are ignored in any other state.
                if (state == 1) {
                    // Each failed check adds one reason, and an empty set requests ready. For
                    // example, no connection with airplane mode on gives {CONNECTIVITY,
                    // AIRPLANE_MODE_ENABLED}, which goes to requestNotReadyState.
                    val reasons: EnumSet<NotReadyReason> = EnumSet.noneOf(NotReadyReason::class.java)

                    // positionMonitor
                    if (!journeyContext.positionMonitor.isAvailable()) {
                        reasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                    }

                    // connection
                    if (connectivityMonitor.getCurrentConnection() != ConnectivityEvent.Connection.NONE) {
                        reasons.remove(NotReadyReason.CONNECTIVITY)
                    } else {
                        reasons.add(NotReadyReason.CONNECTIVITY)
                    }

                    // airplaneMode
                    if (connectivityMonitor.isAirplaneModeOn) {
                        reasons.add(NotReadyReason.AIRPLANE_MODE_ENABLED)
                    }

                    if (reasons.isEmpty()) {
                        journeyStateManager.requestReadyState()
                    } else {
                        journeyStateManager.requestNotReadyState(reasons)
                    }
                }
            }
            TrackerState.TRACKING -> {
                val positionProviderStatus = journeyContext.positionProviderStatus
                // Tracking-idle is entered only when the state is not 1 and isLocationUnavailable
                // returns true. Otherwise the journey goes to tracking with this tracker.
                if (journeyStateManager.getCurrentState().value != 1 &&
                    JourneyStateManager.isLocationUnavailable(
                        positionProviderStatus,
                        connectivityMonitor.isAirplaneModeOn
                    )
                ) {
                    val trackingIdleReasons = EnumSet.of(TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
                    // Coarse permission without fine permission adds the insufficient-accuracy
                    // reason, giving a set of two.
                    if (locationPermissionChecker.hasCoarseLocationPermission() && !locationPermissionChecker.hasFineLocationPermission()) {
                        trackingIdleReasons.add(TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION)
                    }

                    // The event is emitted before the state becomes tracking-idle, so the listener
                    // sees it ahead of the transition.
                    stateChangeEventListener.invoke(LocationServiceUnavailableEvent)

                    journeyStateManager.setStateToTrackingIdle(
                        trackingIdleReasons
                    )
                } else {
                    journeyStateManager.setStateToTracking(tracker)
                }
            }
            TrackerState.CHECKINGOUT -> {
                // For CHECKINGOUT, data must be a TrackerData, because the cast is unconditional.
                onTrackerCheckingOut((trackerData as TrackerData).checkingOutReasons)
            }
            TrackerState.CLOSING -> {
                DebugLog.debug(TAG, "trackerIsClosing()")
                // This local holds the journey state value and hides the outer tracker state.
                val trackerState = journeyStateManager.getCurrentState().value
                // Closing is requested only from values 1, 7, 11 and 13, where 13 is the value
                // CheckingOutState reports; any other value leaves the state unchanged.
                if (trackerState == 1 ||
                    trackerState == 7 ||
                    trackerState == 11 ||
                    trackerState == 13
                ) {
                    journeyStateManager.setStateToClosing()
                }
            }
            TrackerState.CLOSED -> {
                // The closing source falls back to APP when data is not a TrackerData or its
                // closingSource is null.
                val closingSource = (trackerData as? TrackerData)?.closingSource ?: JourneyTracking.ClosingSource.APP
                // The tracker must have a non-null trackerId here, or the !! throws.
                journeyStateManager.setStateToClosed(tracker.trackerId!!, closingSource)
            }
        }
    }

    internal fun onTrackerError(tracker: Tracker2, e: ApiException) {
        DebugLog.error(TAG, "onError() -> trackerId=${tracker.trackerId}")
        handleTrackerException(e, tracker.trackerId)
    }

    internal fun onTrackerWarning(trackerWarning: TrackerWarning) {
        DebugLog.debug(TAG, "onWarning() ->${trackerWarning.name}")
        when (trackerWarning) {
            TrackerWarning.CHECKOUT_WARNING, TrackerWarning.NO_ANNOUNCEMENT_CHECKOUT -> {}
            TrackerWarning.NO_ANNOUNCEMENT_MISSING_POSITION -> {
                // The listener is captured when the warning arrives, so replacing it later does
                // not affect a coroutine already launched.
                checkoutWarningListener?.let {
                    sdkScope.launch(
                        dispatcherProvider.main
                    ) {
                        it.onCheckoutWarning()
                    }
                }
            }
        }
    }

    /**
     * Maps the exception category's ordinal to a state change and an optional event, and emits
     * that event at the end. The state is read once before any branch runs, so the value checks
     * compare against the state the error arrived in.
     */
    fun handleTrackerException(trackerException: ApiException, id: TrackerId?) {
        val trackerState = journeyStateManager.getCurrentState()
        val exceptionType = trackerException.category
        val message = trackerException.message
        DebugLog.errorWithThrowable(
            TAG + "#trackerError",
            "TrackerExceptionType: type=$exceptionType Message=$message",
            trackerException
        )
        // branches follow the declaration order of the exception types
        val sdkErrorEvent: FlushingEventType? = when (exceptionType.ordinal) {
            0 -> {
                journeyStateManager.requestReadyState()
                ServerFailureEvent(trackerException.code)
            }
            // Ordinal 1 changes nothing and emits no event.
            1 -> null
            2, 4 -> {
                val stateValue = trackerState.value
                // While the value is 1, 2 or 3, the method returns before the final dispatch, so
                // neither the state nor any listener is touched.
                if (stateValue == 1 || stateValue == 2 || stateValue == 3) {
                    return
                }
                journeyStateManager.setStateToNotReady(NotReadyReason.SERVER_FAILURE)
                ServerFailureEvent(trackerException.code)
            }
            3, 6 -> {
                journeyStateManager.requestReadyState()
                // The event carries the last known position converted to a stations result.
                OtherCheckinError(journeyContext.lastPosition.toStationsResult())
            }
            5 -> {
                journeyStateManager.setStateToNotReady(NotReadyReason.UNABLE_TO_DISPLAY_TICKET)
                // The state moves to not-ready, but no event is emitted.
                null
            }
            7 -> {
                // Ordinals 7, 8, 12 and 13 change the state only when the value is 5, but they
                // always emit ServerFailureEvent with the exception's code.
                if (trackerState.value == 5) {
                    journeyStateManager.setStateToNotReady(NotReadyReason.NO_NEARBY_STATION)
                }
                ServerFailureEvent(trackerException.code)
            }
            8 -> {
                if (trackerState.value == 5) {
                    DebugLog.debug(TAG + "#trackerError", "From: ${trackerState::class.java.simpleName} To: TEMPORARY_FAILURE")
                    journeyStateManager.setStateToNotReady(NotReadyReason.SERVER_FAILURE)
                }
                ServerFailureEvent(trackerException.code)
            }
            9 -> {
                // With a null id, ordinal 9 neither closes the journey nor emits an event;
                // otherwise it closes with BACKEND as the source.
                if (id != null) {
                    journeyStateManager.setStateToClosed(id, JourneyTracking.ClosingSource.BACKEND)
                }
                id?.let { TrackerNotActive(it) }
            }
            10 -> {
                journeyStateManager.setStateToNotReady(NotReadyReason.TRACKING_ELSEWHERE)
                TrackingElsewhereEvent
            }
            11 -> {
                journeyStateManager.setStateToNotReady(NotReadyReason.EXPIRED_CLIENT)
                ExpiredClientEvent
            }
            12, 13 -> {
                if (trackerState.value == 5) {
                    journeyStateManager.setStateToNotReady(NotReadyReason.CONNECTIVITY)
                }
                ServerFailureEvent(trackerException.code)
            }
            14 -> {
                journeyStateManager.setStateToNotReady(NotReadyReason.SERVER_FAILURE)
                ServerFailureEvent(trackerException.code)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Only a non-null event reaches stateChangeEventListener.
        sdkErrorEvent?.let { stateChangeEventListener.invoke(it) }
    }

    /**
     * Unlike the closing path, value 11 is not accepted here, so checking out starts only from 1,
     * 7 or 13.
     */
    internal fun onTrackerCheckingOut(reasons: Set<JourneyTracking.CheckingOutReason>) {
        DebugLog.debug(TAG, "trackerIsCheckingOut() -> $reasons")
        val trackerState = journeyStateManager.getCurrentState().value
        if (trackerState == 1 ||
            trackerState == 7 ||
            trackerState == 13
        ) {
            journeyStateManager.setStateToCheckingOut(reasons)
        }
    }

    companion object {
        private const val TAG = "JourneyTracking#TrackerListenerImpl"
    }
}
