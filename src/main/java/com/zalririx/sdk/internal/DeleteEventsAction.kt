/*
 * Deletes stored telemetry events whose time falls at or before a fixed instant, measured in epoch
 * milliseconds.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant

/**
 * Deletes stored telemetry events using [before] as the cut-off.
 */
internal class DeleteEventsAction(
    private val telemetryAdapter: TelemetrySqliteAdapter,
    private val before: Instant,
) {

    /**
     * Any exception is caught and execute returns normally; the error is logged only when
     * DebugLog.enabled is set.
     */
    suspend fun execute() {
        try {
            telemetryAdapter.database.pendingQueries.deleteEventsUpTo(epochMilli = before.toEpochMilli())
        } catch (e: Exception) {
            if (DebugLog.enabled) {
                Log.e("TelemetrySqliteAdapter", "deleteEvents", e)
            }
        }
    }
}
