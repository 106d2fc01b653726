package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.encodeToString

internal class TelemetryInsertAction(
    private val holder: InstantRecordStore,
    private val event: TelemetryEvent
) {

    fun insert() {
        // Insert failures are swallowed, so a lost telemetry event never reaches the caller. It is
        // logged only with debug logging on.
        try {
            with((holder.database as InternalDatabase).pendingQueries) {
                insertEvent(event.type, event.createdAt.toEpochMilli(), JsonFormat.json.encodeToString(event.data))
            }
        } catch (e: Exception) {
            if (debugLogging) {
                Log.e("TelemetrySqliteAdapter", "insert", e)
            }
        }
    }
}
