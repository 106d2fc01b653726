/*
 * Pairs a list of stations with the instant they belong to. The pair counts as empty when it has
 * no stations.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station

data class TimedStations(val date: Instant, val stations: List<Station>) {
    fun isEmpty(): Boolean = stations.isEmpty()
}
