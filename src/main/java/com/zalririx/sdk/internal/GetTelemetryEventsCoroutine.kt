/*
 * Reads pending telemetry events since an instant, which is given to the query in epoch
 * milliseconds. Each row becomes a TelemetryEvent whose data is decoded from JSON into a string
 * map. Any exception empties the whole list, and it is logged only when debug logging is on.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class GetTelemetryEventsCoroutine(
    private val adapter: TelemetrySqliteAdapter,
    private val since: Instant
) {
    suspend fun run(): List<TelemetryEvent> = try {
        adapter.database
            .pendingQueries
            .eventsSince(since.toEpochMilli())
            .executeAsList()
            .map {
                TelemetryEvent(
                    it.type,
                    Instant.ofEpochMilli(it.createdAt),
                    it.data?.let {
                        // Null data, or data holding JSON null, reaches !! and throws.
                        Json.decodeFromString<Map<String, String>?>(it)
                    }!!
                )
            }
    } catch (error: Exception) {
        if (DebugLog.enabled) {
            error(error)
        }

        emptyList()
    }

    companion object {
        private const val LOG_TAG = "TelemetrySqliteAdapter"

        private fun error(error: Exception) {
            Log.e(LOG_TAG, "getEvents", error)
        }
    }
}
