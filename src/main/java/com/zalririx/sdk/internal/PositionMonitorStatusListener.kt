/*
 * Turns position provider status changes, and resolvable location exceptions, into journey state
 * requests on JourneyStateManager. Error statuses go through handleLocationError, which builds
 * reasons from permissions, station lookup and accuracy. ENABLED goes through
 * handleReceivingPosition, which recomputes not-ready reasons from the TrackingSession's last
 * position, connectivity and compatibility, or resumes tracking. The session supplies the
 * connectivity monitor, tracker and position monitor and receives each new status. The job field
 * links both paths: a DISABLED status while tracking launches a delayed idle job, and a later
 * ENABLED status cancels it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.TrackingIdleReason
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositionProviderStatus.DISABLED
import com.zalririx.sdk.internal.domains.PositionProviderStatus.ENABLED
import com.zalririx.sdk.internal.domains.PositionProviderStatus.FAILED
import com.zalririx.sdk.internal.domains.PositionProviderStatus.NO_PERMISSION
import com.zalririx.sdk.internal.domains.PositionProviderStatus.RESOLUTION_REQUIRED
import com.zalririx.sdk.internal.domains.PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.EnumSet

internal class PositionMonitorStatusListener(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val stationLookupInformer: StationLookupState,
    private val locationPermissionChecker: LocationPermissionChecker,
    trackersManager: TrackersManager,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : PositionListener, PositionResolvableExceptionListener {

    /**
     * These references are read from the session once, at construction, so later reassignments on
     * the session are not seen here.
     */
    private val connectivityMonitor = journeyContext.connectivityMonitor
    private val trackerState = journeyContext.tracker

    private val trackingState: PositionMonitor = journeyContext.positionMonitor
    /**
     * Holds the delayed move to idle that is started for DISABLED while tracking; null until the
     * first such launch.
     */
    private var job: Job? = null

    /**
     * Each status is logged, stored on the session and then handled. Every enum value falls into
     * one of the two branches.
     */
    override fun onPositionStatusChanged(status: PositionProviderStatus) {
        val state = journeyStateManager.getCurrentState()
        DebugLog.debug(
            "JourneyTracking#$TAG#onPositionStatusChanged",
            "PositionProviderStatus: ${status.name} JourneyState: ${state.name}"
        )
        journeyContext.positionProviderStatus = status
        when (status) {
            // -> error handling; status could request to move to NotReadyState
            FAILED, NO_PERMISSION, SETTINGS_CHANGE_UNAVAILABLE, RESOLUTION_REQUIRED, DISABLED ->
                handleLocationError(status)

            ENABLED -> {
                // -> moveToReadyState; status could request to move to NotReadyState or TrackingIdle
                handleReceivingPosition()
                // Any pending delayed idle job is cancelled once positions resume; a null job
                // makes this a no-op.
                job?.cancel()
            }
        }
    }

    private fun handleReceivingPosition() {
        val state = journeyStateManager.getCurrentState()
        DebugLog.debug(
            "JourneyTracking#$TAG", "handleReceivingPosition() -> state=${state.name}"
        )
        val isAvailable = trackingState.isAvailable()
        // Only NOT_READY and TRACKING_IDLE act here; in any other state an ENABLED status changes
        // nothing but the stored status.
        when (state.value) {
            // If the provider is available and emits positions -> move to Ready state.

            STATE_NOT_READY -> {
                // currentNotReadyReasons keeps the state's reasons untouched for the transient
                // check below; notReadyReasons is a copy with every transient reason removed, so
                // transient reasons only survive if re-added from current signals.
                val currentNotReadyReasons = EnumSet.noneOf(NotReadyReason::class.java)
                currentNotReadyReasons.addAll((state as NotReadyState).reasons)
                val previousTransientReasons = NotReadyReason.transientNotReadyReasons
                val notReadyReasons = currentNotReadyReasons.clone() as EnumSet<NotReadyReason>
                notReadyReasons.removeAll(previousTransientReasons)

                // lastPosition null means stations are still loading; non-null with an empty
                // station list means no nearby station; non-null with stations clears both
                // reasons.
                val nearbyStations = journeyContext.lastPosition
                val noNearbyStation = nearbyStations != null && nearbyStations.stations.isEmpty()
                val loadingStations = nearbyStations == null

                val locationAccurate = isAvailable
                val reasonOrNull: NotReadyReason? = journeyContext.compatibilityChecker.compatibility.toNotReadyReason()

                val connection = connectivityMonitor.getCurrentConnection()
                val airplaneMode = connectivityMonitor.isAirplaneModeOn

                val locationWrongAccuracy = NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY
                // Each add/remove pair recomputes one reason from the current signal, replacing
                // whatever was carried over from the previous state.
                if (locationAccurate) {
                    notReadyReasons.remove(locationWrongAccuracy)
                } else {
                    notReadyReasons.add(locationWrongAccuracy)
                }
                val airplaneModeCode = NotReadyReason.AIRPLANE_MODE_ENABLED
                if (airplaneMode) {
                    notReadyReasons.add(airplaneModeCode)
                } else {
                    notReadyReasons.remove(airplaneModeCode)
                }

                val loadingStationsCode = NotReadyReason.LOADING_STATIONS
                if (loadingStations) {
                    notReadyReasons.add(loadingStationsCode)
                } else {
                    notReadyReasons.remove(loadingStationsCode)
                }

                val stationNearbyCode = NotReadyReason.NO_NEARBY_STATION
                if (noNearbyStation) {
                    notReadyReasons.add(stationNearbyCode)
                } else {
                    notReadyReasons.remove(stationNearbyCode)
                }

                // The compatibility reason is added unless it is transient and already in the
                // current state. Example: a transient reason R present in the state was removed
                // above and is not re-added, so it clears; a non-transient R is always kept; a
                // transient R not yet present is added.
                if (reasonOrNull != null &&
                    !(reasonOrNull.isTransient && currentNotReadyReasons.contains(reasonOrNull))
                ) {
                    notReadyReasons.add(reasonOrNull)
                }

                // These three reasons come from handleLocationError; positions arriving clears
                // them unconditionally.
                notReadyReasons.remove(NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
                notReadyReasons.remove(NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
                notReadyReasons.remove(NotReadyReason.STATION_LOOKUP_DISABLED)

                // Only a connection known to be missing adds CONNECTIVITY.
                if (connection == ConnectivityEvent.Connection.NONE) {
                    notReadyReasons.add(NotReadyReason.CONNECTIVITY)
                }

                // An empty set after all the updates means nothing blocks the journey, so the
                // ready state is requested.
                if (notReadyReasons.isEmpty()) {
                    journeyStateManager.requestReadyState()
                } else {
                    journeyStateManager.requestNotReadyState(notReadyReasons)
                }
            }

            STATE_TRACKING_IDLE -> {
                // With airplane mode on the state is left as it is; otherwise poor accuracy keeps
                // tracking idle with the accuracy reason and good accuracy resumes tracking with
                // the session's tracker.
                if (connectivityMonitor.isAirplaneModeOn) {
                    // no further actions required here
                } else if (!isAvailable) {
                    val toMutableSet = EnumSet.of(TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY)
                    journeyStateManager.setStateToTrackingIdle(toMutableSet)
                } else {
                    journeyStateManager.setStateToTracking(trackerState)
                }
            }
        }
    }

    private fun handleLocationError(status: PositionProviderStatus) {
        val state = journeyStateManager.getCurrentState()
        DebugLog.debug("JourneyTracking#$TAG", "handleLocationError() state=${state.name} and status=$status")

        // Reasons depend on the status: every status except DISABLED checks permissions and
        // whether the location manager is enabled, while DISABLED only checks whether station
        // lookup is enabled.
        val notReadyReasons = EnumSet.noneOf<NotReadyReason>(NotReadyReason::class.java)
        if (status != DISABLED) {
            if (locationPermissionChecker.hasAllLocationPermissions() && locationPermissionChecker.isLocationManagerEnabled()) {
                // all ok
            } else {
                notReadyReasons.add(NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
            }

            // add a note about accuracy
            if (locationPermissionChecker.hasCoarseLocationPermission() && !locationPermissionChecker.hasFineLocationPermission()) {
                notReadyReasons.add(NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
            }
        }

        if (status == DISABLED) {
            if (!stationLookupInformer.isStationLookupEnabled()) {
                notReadyReasons.add(NotReadyReason.STATION_LOOKUP_DISABLED)
            }
        }

        val isAccuracyAppropriate = trackingState.isAvailable()
        when (state.value) {
            STATE_TRACKING -> {
                // The location error flag comes from the status together with airplane mode.
                val locationError = JourneyStateManager.isLocationUnavailable(
                    status,
                    connectivityMonitor.isAirplaneModeOn
                )
                // When isLocationUnavailable returns true, tracking drops to idle. The reason depends
                // on whether accuracy is acceptable.
                if (locationError) {
                    // Acceptable accuracy yields the not-available reason, plus the
                    // accuracy-permission reason for coarse-only permission; poor accuracy yields
                    // only the wrong-accuracy reason.
                    if (isAccuracyAppropriate) {
                        val trackingIdleReasons =
                            EnumSet.of(TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
                        // add a note about accuracy
                        if (locationPermissionChecker.hasCoarseLocationPermission() && !locationPermissionChecker.hasFineLocationPermission()) {
                            trackingIdleReasons.add(TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION)
                        }
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                    } else {
                        val trackingIdleReasons =
                            EnumSet.of(TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY)
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                    }
                    // Only DISABLED schedules the move to full idle, two seconds later on the IO
                    // dispatcher. Its job is cancelled when ENABLED arrives.
                    if (DISABLED == status) {
                        // The job reference is stored so that a later ENABLED status can cancel it
                        // before it runs.
                        job = sdkScope.launch(dispatcherProvider.io) {
                            DelayedCallback(this@PositionMonitorStatusListener)()
                        }
                    }
                } else if (!isAccuracyAppropriate) {
                    val trackingIdleReasons =
                        EnumSet.of(TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY)
                    journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                }
                DebugLog.debug(
                    "JourneyTracking#$TAG",
                    "TRACKING -> isAccuracyAppropriate=$isAccuracyAppropriate preconditionsMet=$locationError"
                )
            }

            // Existing reasons are merged with the new ones and none are removed here, so reasons
            // only accumulate on this path until handleReceivingPosition recomputes them.
            STATE_NOT_READY -> {
                val currentNotReadyReasons = EnumSet.noneOf(NotReadyReason::class.java)
                currentNotReadyReasons.addAll((state as NotReadyState).reasons)
                currentNotReadyReasons.addAll(notReadyReasons)
                if (!isAccuracyAppropriate) {
                    currentNotReadyReasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }
                    if (!currentNotReadyReasons.isEmpty()) {
                        journeyStateManager.requestNotReadyState(currentNotReadyReasons)
                    }
            }
            // A ready state moves to not ready only when at least one reason was found; otherwise
            // it stays ready.
            STATE_READY -> {
                if (!isAccuracyAppropriate) {
                    notReadyReasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }
                if (!notReadyReasons.isEmpty()) {
                    journeyStateManager.requestNotReadyState(notReadyReasons)
                }
            }

            else -> {
                DebugLog.warning(
                    "JourneyTracking#$TAG",
                    "handleLocationError() do nothing! state=${state.name}"
                )
            }
        }
    }

    /**
     * Run by [DelayedCallback] in the job launched on DISABLED during tracking. It hands the last
     * known position to the idle state.
     */
    internal val trackingIdleDelayedRunnable: () -> Unit = {
        DebugLog.debug(
            "JourneyTracking#$TAG#trackingIdleDelayedRunnable",
            "TrackerState: ${trackerState.trackerData.state.name}"
        )
        journeyStateManager.setStateToIdle()
    }

    /**
     * A resolvable exception is handled like SETTINGS_CHANGE_UNAVAILABLE, but the session's stored
     * status is not updated because onPositionStatusChanged is bypassed.
     */
    override fun onResolvableApiException(resolvable: com.google.android.gms.common.api.ResolvableApiException) {
        handleLocationError(SETTINGS_CHANGE_UNAVAILABLE)
    }

    /**
     * The state codes are compared against state.value in the when branches above.
     */
    companion object {
        private const val TAG = "PositionMonitorStatusListener"
        private const val STATE_NOT_READY = 2
        private const val STATE_READY = 3
        private const val STATE_TRACKING = 7
        private const val STATE_TRACKING_IDLE = 11
    }
}
