package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station

internal data class TimedStationsWithBeacon(
    val date: Instant,
    val stations: List<Station>,
    val beacon: BeaconId,
) {
    /**
     * Returns a copy with only the date replaced; stations and beacon are the same references.
     */
    fun withDate(date: Instant): TimedStationsWithBeacon = copy(date = date)
}
