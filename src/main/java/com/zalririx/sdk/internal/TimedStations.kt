package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/**
 * Station ids together with the instant they belong to. Emptiness depends only on the list.
 */
data class TimedStations(val date: Instant, val stations: List<StationId>) {
    fun isEmpty(): Boolean = stations.isEmpty()
}
