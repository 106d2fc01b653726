/*
 * Writes one telemetry event as a row through the adapter's pending queries. The row holds the
 * type, the creation time in epoch milliseconds and the event data encoded as JSON.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class TelemetryInsertAction(
    private val holder: TelemetrySqliteAdapter,
    private val event: TelemetryEvent
) {

    fun insert() {
        try {
            with(holder.database.pendingQueries) {
                insertEvent(event.type, event.createdAt.toEpochMilli(), Json.encodeToString(event.data))
            }
        } catch (e: Exception) {
            if (DebugLog.enabled) {
                Log.e("TelemetrySqliteAdapter", "insert", e)
            }
        }
    }
}
