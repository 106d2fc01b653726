/*
 * Holds the last known stations by position and by beacon; both are mutable and start null.
 */
package com.zalririx.sdk.internal

internal data class LastKnownStations(
    var byPosition: LastKnownStationsByPosition? = null,
    var byBeacon: LastKnownStationsByBeacon? = null,
)
