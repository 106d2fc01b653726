package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TelemetryEventRepository(
    private val sqliteAdapter: TelemetrySqliteAdapter,
    private val workManager: TelemetryWorkManager
) : TelemetryRepository {

    // saves the [event] through the SQLite adapter on the IO dispatcher
    suspend fun saveTelemetryEvent(event: TelemetryEvent) {
        // This cast fails unless the adapter is TelemetrySqliteAdapterImpl.
        val adapter = sqliteAdapter as TelemetrySqliteAdapterImpl
        // The SQLite insert runs on the IO dispatcher, so a caller on the main thread is not
        // blocked.
        withContext(Dispatchers.IO) { TelemetryInsertAction(adapter, event).invoke() }
    }

}
