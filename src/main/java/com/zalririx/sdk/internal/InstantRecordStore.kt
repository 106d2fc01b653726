package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The telemetry store under its first name: the telemetry_events adapter's work, off the caller's thread. */
internal class InstantRecordStore(
    database: DatabaseContract
) : RecordStore {
    private val adapter = TelemetrySqliteAdapterImpl(database)

    /**
     * Database work runs on Dispatchers.IO, so callers may suspend from the main thread.
     */
    override suspend fun purgeBefore(instant: Instant) {
        withContext(Dispatchers.IO) {
            adapter.purgeBefore(
                instant
            )
        }
    }

    /**
     * Returns the events that the adapter loads for this instant.
     */
    override suspend fun loadBefore(instant: Instant): List<TelemetryEvent> =
        withContext(Dispatchers.IO) {
            adapter.loadBefore(
                instant
            )
        }
}
