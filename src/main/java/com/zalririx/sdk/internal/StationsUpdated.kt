/*
 * Event carrying a stations result, typed as a flushing event.
 */
package com.zalririx.sdk.internal

internal data class StationsUpdated(
    val stationsResult: StationsResult
) : FlushingEventType
