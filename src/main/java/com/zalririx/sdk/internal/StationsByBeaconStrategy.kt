package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Answers beacon scans with nearby stations. It reuses the last result for a matching beacon,
 * throttles lookups for other beacons and allows one request at a time.
 */
internal class StationsByBeaconStrategy(
    val beaconFlow: kotlinx.coroutines.flow.SharedFlow<BeaconId>,
    val stationHttpAdapter: LocationApi,
    val foregroundChecker: LifeCycleListener,
    val wallClock: WallClock,
    val sdkScope: CoroutineScope,
    val dispatcherProvider: DispatcherProvider,
) : DefaultTimeoutsHolder, ListCallback {
    lateinit var strategiesCallback: StationHolder
    private var lastBeacon: BeaconId? = null
    private var stations: LastKnownStationsByBeacon? = null
    private val requestInProgress = AtomicBoolean(false)
    private var communityState = AdditionalCommunityFlag()
    var job: kotlinx.coroutines.Job? = null

    fun requestNearbyStations(beacon: BeaconId) {
        // Background calls return before lastBeacon or stations change.
        if (!foregroundChecker.isInForeground) {
            DebugLog.debug(
                "StationsByBeaconStrategy",
                "requestNearbyStations() should not be called when app is in background, request ignored",
            )
            return
        }
        DebugLog.debug("StationsByBeaconStrategy", "Got beacon scan event $beacon")
        val lastStations = stations
        // A matching beacon skips the network only when some result is already stored.
        if (lastStations != null && beacon.matches(lastBeacon)) {
            // Same beacon as before: reuse the known stations and only refresh their timestamp
            lastBeacon = beacon
            stations = lastStations.withDate(wallClock.now())
            strategiesCallback.onStations(lastStations)
            return
        }
        val previous = stations
        // A different beacon is ignored while the stored result is within the default timeout, and
        // a gap of exactly that interval is still ignored.
        if (previous != null &&
            Duration.between(previous.date, wallClock.now()) <= DefaultTimeouts.defaultTimeout
        ) {
            DebugLog.debug("StationsByBeaconStrategy", "onEvent() NO stations requested!")
            return
        }
        // Only one request runs at a time. Calls made meanwhile are dropped, not queued.
        if (requestInProgress.compareAndSet(false, true)) {
            if (DebugLog.enabled) {
                Log.d("StationsByBeaconStrategy", "requestNearbyStations()", null)
            }
            sdkScope.launch {
                try {
                    val nearby = stationHttpAdapter.getNearbyStations(beacon, communityState)
                    // A null reply keeps the previous stations and beacon and sends no callback, so
                    // this beacon is never matched to another beacon's stations.
                    if (nearby != null) {
                        lastBeacon = beacon
                        stations = nearby
                        strategiesCallback.onStations(nearby)
                    }
                } finally {
                    // Reset in finally so a thrown request cannot block every later one.
                    requestInProgress.set(false)
                }
            }
        } else if (DebugLog.enabled) {
            Log.d("StationsByBeaconStrategy", "requestNearbyStations() already in progress, will return", null)
        }
    }

    /**
     * Only whether any ids exist is kept; the ids themselves are not stored.
     */
    override fun accept(additionalCommunityIds: List<*>) {
        communityState = AdditionalCommunityFlag(additionalCommunityIds.isNotEmpty())
    }
}
