/*
 * A flushing event type that carries one StationsResult, with a short text form.
 */
package com.zalririx.sdk.internal

internal data class OtherCheckinError(
    val stationsResult: StationsResult,
) : FlushingEventType {
    override fun toString(): String = "OtherCheckinError(stationsResult=$stationsResult)"
}
