/*
 * Both calls take a cutoff instant: loadBefore reads the events before it, and purgeBefore deletes
 * them.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/** The stored telemetry events, oldest first. */
internal interface TelemetryEventStore {
    suspend fun purgeBefore(instant: Instant)

    suspend fun loadBefore(instant: Instant): List<TelemetryEvent>
}
