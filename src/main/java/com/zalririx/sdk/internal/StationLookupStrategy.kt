/*
 * Merges nearby stations from a position-based lookup and a beacon-based lookup, and hands them to
 * registered station listeners, which drives each listener's journey state. The lookups start when
 * the first listener is added, or on an ENABLED position status while listeners exist. They stop,
 * and the cached stations are cleared, when the last listener leaves or the position status
 * reports a failure. Each publish builds a merged list filtered for freshness, emits it as
 * StationsUpdated and then updates every listener. A lookup error instead moves listeners toward
 * server-failure states.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import kotlinx.coroutines.launch
import java.util.EnumSet

internal class StationLookupStrategy(
    val stationsByPosition: StationsByPositionStrategy,
    val stationsByBeacon: StationsByBeaconStrategy,
    private val stationLookupInformer: StationLookupState,
    private val wallClock: WallClock,
    private val stateChangeEventListener: StateChangeListener
) : StationStrategy, PositionListener {
    /**
     * Guarded by synchronizing on its items; readers copy the items under the lock and call
     * listeners outside it.
     */
    private val stationListeners = SynchronizedSet()
    /**
     * Holds the latest result from each lookup; stopStrategies clears it and collectNearbyStations
     * merges it.
     */
    val stationsState = LastKnownStations()

    init {
        // Both lookups report their stations back here.
        stationsByPosition.positionState = this
        stationsByBeacon.strategiesCallback = this
    }

    companion object {
        // Hands the stations to the listener and updates its journey state accordingly.
        fun updateTrackerStations(
            timedStations: TimedStations?,
            listener: StationListener?
        ) {
            // If we don't have any stations to send, just return.
            timedStations ?: return
            (listener as TrackingStationListener?)?.let {
                // The stations are stored on the session before the auth check, so unauthorized
                // sessions also keep the latest position.
                it.session.lastPosition = timedStations

                // If the user is not authenticated, ignore any state modification
                val authState = it.session.authState
                if (authState !is AuthState.Authorized) {
                    return
                }
                val journeyStates = it.journeyStateManager.getCurrentState()
                // While checking in (5) the tracker's answer decides the state, as on a lookup error;
                // the stations stay stored for the ready state a refused check-in asks for.
                if (journeyStates.value == 5) return
                // The set starts empty, so any state other than not ready asks for ready.
                val reasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                // 2 is the not ready journey state
                if (journeyStates.value == 2) {
                    // For example, a not ready state with {NO_NEARBY_STATION, LOADING_STATIONS}
                    // leaves an empty set after this removal, so the listener is asked for ready.
                    // A reason outside the five removed here keeps it not ready with that reason
                    // alone.
                    reasons.addAll((journeyStates as NotReadyState).reasons)
                    reasons.removeAll(
                        EnumSet.of(
                            JourneyTracking.NotReadyReason.NO_NEARBY_STATION,
                            JourneyTracking.NotReadyReason.LOADING_STATIONS,
                            JourneyTracking.NotReadyReason.SERVER_FAILURE,
                            JourneyTracking.NotReadyReason.CONNECTIVITY,
                            JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
                        )
                    )
                }
                // The station list can be empty when both cached sets are stale, and an empty list
                // still asks for ready here.
                if (reasons.isEmpty()) {
                    it.journeyStateManager.requestReadyState()
                } else {
                    it.journeyStateManager.requestNotReadyState(reasons)
                }
            }

        }
    }

    /**
     * The new listener receives the current stations before it joins the set, so it does not wait
     * for the next publish.
     */
    fun addStationListener(stationListener: StationListener) {
        updateTrackerStations(collectNearbyStations(), stationListener)
        // The size is read inside the same lock as the add, so only the call that brings the set
        // to size 1 starts the lookups.
        val firstListener = synchronized(stationListeners.items) {
            stationListeners.items.add(stationListener)
            // This will be true only if the stationListeners were empty.
            stationListeners.size() == 1
        }
        if (firstListener) {
            startStrategies()
        }
    }

    fun removeStationListener(stationListener: StationListener) {
        synchronized(stationListeners.items) {
            stationListeners.items.remove(stationListener)
        }
        // Stops the lookups once no listener remains.
        if (stationListeners.isEmpty()) {
            stopStrategies()
        }
    }

    /**
     * The cached results are merged once, and that same snapshot is used for the event and for
     * every listener.
     */
    fun publishStations() {
        val collectedStations = collectNearbyStations()
        // toStationsResult is called on a nullable TimedStations, so a null merge, meaning no
        // cached results, still produces an event.
        stateChangeEventListener(StationsUpdated(collectedStations.toStationsResult()))

        // The copy is taken under the lock and iterated outside it, so the lock is not held while
        // the listeners' journey states change.
        synchronized(stationListeners.items) { stationListeners.items.toList() }
            .forEach { updateTrackerStations(collectedStations, it as StationListener) }
    }


    override fun onPositionStatusChanged(status: PositionProviderStatus) {
        when (status) {
            // Any of these statuses stops both lookups and clears the cached stations, even when
            // listeners remain.
            PositionProviderStatus.FAILED,
            PositionProviderStatus.DISABLED,
            PositionProviderStatus.NO_PERMISSION,
            PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE,
            PositionProviderStatus.RESOLUTION_REQUIRED -> stopStrategies()

            // Restarts only when listeners are registered; otherwise the first addStationListener
            // starts the lookups later.
            PositionProviderStatus.ENABLED -> {
                if (!stationListeners.isEmpty()) startStrategies()
            }
        }
    }

    /**
     * Reports a server failure event, then drops each listener's last position and moves its
     * journey state. The state becomes idle when the session is not authorized. A not ready state
     * gains SERVER_FAILURE, a tracking state becomes not ready with SERVER_FAILURE, and any other
     * state is left unchanged.
     */
    fun onStationLookupError(stationLookupError: StationLookupError) {
        stateChangeEventListener(
            ServerFailureEvent(-1)
        )

        synchronized(stationListeners.items) { stationListeners.items.toList() }.forEach { stationListener ->
            val listener = stationListener as TrackingStationListener
            // Cleared for every listener, whatever its auth or journey state.
            listener.session.lastPosition = null

            when (val lastAuthState = listener.session.authState) {
                !is AuthState.Authorized -> listener.journeyStateManager.setStateToIdle()
                else -> {
                    val journeyState = listener.journeyStateManager.getCurrentState()
                    when (journeyState.value) {
                        // not ready
                        2 -> {
                            val reasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                            // Existing reasons are kept, so not ready with {LOADING_STATIONS}
                            // becomes {LOADING_STATIONS, SERVER_FAILURE}.
                            reasons.addAll((journeyState as NotReadyState).reasons)
                            reasons.add(JourneyTracking.NotReadyReason.SERVER_FAILURE)
                            listener.journeyStateManager.requestNotReadyState(reasons)
                        }

                        // tracking
                        3 -> {
                            listener.journeyStateManager.setStateToNotReady(
                                JourneyTracking.NotReadyReason.SERVER_FAILURE
                            )
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Beacon results replace the previous beacon set and are published at once; the cached
     * position results are not touched here.
     */
    fun onStations(stations: TimedStationsWithBeacon) {
        stationsState.byBeacon = stations
        publishStations()
    }

    /**
     * Returns null only when neither lookup has cached results. Otherwise it returns a
     * TimedStations stamped now, holding the union of the cached sets that are younger than
     * DefaultTimeouts.defaultTimeout.
     */
    fun collectNearbyStations(): TimedStations? {
        if (stationsState.byPosition == null && stationsState.byBeacon == null) {
            return null
        }

        // Only stations that are not outdated are kept.
        val stationsSet = buildSet<Station> {
            // For example, beacon stations older than the timeout together with fresh position
            // stations give only the position stations. If both sets are stale, the list is empty
            // but not null. The set keeps one copy of a station reported by both lookups, as
            // judged by Station equality.
            stationsState.byBeacon?.takeIf { nearbyStationsWithBeacon ->
                Duration.between(nearbyStationsWithBeacon.date, Instant.now()) < DefaultTimeouts.defaultTimeout
            }?.let { timedStationsWithBeacon ->
                addAll(timedStationsWithBeacon.stations)
            }
            stationsState.byPosition?.takeIf { timedStations ->
                Duration.between(timedStations.date, Instant.now()) < DefaultTimeouts.defaultTimeout
            }?.let { timedStations ->
                addAll(timedStations.stations)
            }
        }
        // The timestamp is the current time, not the date of either source.
        return TimedStations(Instant.now(), stationsSet.toList())
    }

    fun startStrategies() {
        // When station lookup is disabled, nothing is registered or launched and only a
        // StationLookupDisabled update is sent.
        if (stationLookupInformer.isStationLookupEnabled()) {
            // Sends the currently merged stations at start, before any new lookup result arrives.
            stateChangeEventListener(
                StationsUpdated(collectNearbyStations().toStationsResult())
            )

            if (DebugLog.enabled) {
                Log.d("StationsByPositionStrategy", "start", null)
            }
            // Registers the position lookup's listener with the shared position monitor;
            // stopStrategies removes this same listener.
            stationsByPosition.positionMonitor.addListener(stationsByPosition.stationListener)

            if (DebugLog.enabled) {
                Log.d("StationsByBeaconStrategy", "start", null)
            }
            // The job is kept so stopStrategies can cancel it: each scanned beacon asks for its
            // stations.
            stationsByBeacon.job =
                stationsByBeacon.sdkScope.launch(stationsByBeacon.dispatcherProvider.io) {
                    stationsByBeacon.beaconFlow.collect { stationsByBeacon.requestNearbyStations(it) }
                }
        } else {
            stateChangeEventListener(StationsUpdated(StationLookupDisabled))
        }
    }

    /**
     * Undoes startStrategies and also clears all cached results, so collectNearbyStations returns
     * null until a lookup reports again.
     */
    fun stopStrategies() {
        if (DebugLog.enabled) {
            Log.d("StationsByPositionStrategy", "stop", null)
        }
        // The last position and timestamp are reset, so no position state held by the position
        // lookup survives a stop.
        stationsByPosition.lastPosition = null
        stationsByPosition.lastTimestamp = null
        stationsByPosition.positionMonitor.removeListener(stationsByPosition.stationListener)

        if (DebugLog.enabled) {
            Log.d("StationsByBeaconStrategy", "stop", null)
        }
        // Cancelling the job ends the beacon flow collection, and setting it to null leaves room
        // for a later start to set a fresh job.
        stationsByBeacon.job?.cancel()
        stationsByBeacon.job = null

        stationsState.byBeacon = null
        stationsState.byPosition = null
    }


}
