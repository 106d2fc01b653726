/*
 * Stores telemetry events in SQLite off the caller's thread and asks the work manager to schedule
 * a work request, stamped with the current time, when position monitoring stops.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TelemetryEventRepository(
    private val sqliteAdapter: TelemetrySqliteAdapter,
    internal val workManager: TelemetryWorkManager
) : TelemetryService {

    // saves the [event] through the SQLite adapter on the IO dispatcher
    override suspend fun saveTelemetryEvent(telemetryEvent: TelemetryEvent) {
        // Requires the injected adapter to be TelemetrySqliteAdapterImpl; any other implementation
        // throws ClassCastException here.
        val adapter = sqliteAdapter as TelemetrySqliteAdapterImpl
        withContext(Dispatchers.IO) { TelemetryInsertAction(adapter, telemetryEvent).insert() }
    }

    /**
     * Records the failure's class simple name, its message and the attempt number, all as strings;
     * for example, attempt 3 is stored as "3". simpleName is null for an anonymous class.
     */
    override suspend fun reportPositionMonitorFailure(failure: PositionMonitorFailure, attempt: Int) =
        saveTelemetryEvent(
            TelemetryEvent(
                TelemetryEvent.Type.PositionMonitorFailure,
                Instant.now(),
                mapOf(
                    "exception" to failure::class.simpleName,
                    TelemetryEvent.MESSAGE to failure.errorMessage,
                    TelemetryEvent.ATTEMPT to attempt.toString()
                )
            )
        )

    /** Once positions stop, the events saved so far are queued for upload. */
    override suspend fun onPositionMonitorStopped() = workManager.scheduleWorkRequest(Instant.now())

}
