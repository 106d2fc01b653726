/*
 * Holds the state for nearby-station lookup: the last position and timestamp, a lookup strategy
 * and a community flag. StationsByPositionListener and StationsByPositionFetch both receive this
 * tracker and work on its fields. Fetches run in sdkScope.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CoroutineScope

internal class StationSelectionTracker(
    internal val positionMonitor: PositionMonitor,
    internal val stationHttpAdapter: LocationApi,
    internal val foregroundChecker: LifeCycleListener,
    private val wallClock: WallClock,
    internal val sdkScope: CoroutineScope
) : DefaultTimeoutsHolder, ListCallback {
    internal var lastPosition: PositionEvent? = null
    internal var positionState: StationLookupStrategy? = null
    internal var lastTimestamp: Instant? = null
    internal var communityState: AdditionalCommunityFlag = AdditionalCommunityFlag()
    internal val stationListener = StationsByPositionListener(this)

    override fun accept(additionalCommunityIds: List<Any?>) {
        // The flag is true when at least one additional community id is given; an empty list
        // passes false.
        communityState = AdditionalCommunityFlag(!additionalCommunityIds.isEmpty())
    }

    /** Fetches the stations near [event]'s position; the fetch hands them to the listener. */
    internal suspend fun fetchNearbyStations(event: PositionEvent) = StationsByPositionFetch(this, event)(sdkScope)
}
