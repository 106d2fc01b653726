package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.serialization.json.Json

/** The telemetry events kept in the telemetry_events table until they are uploaded. */
internal interface TelemetrySqliteAdapter : TelemetryEventStore {
    val database: InternalDatabase
}

internal class TelemetrySqliteAdapterImpl(database: DatabaseContract) : TelemetrySqliteAdapter {
    override val database: InternalDatabase = database as InternalDatabase

    override suspend fun purgeBefore(instant: Instant) = DeleteEventsAction(this, instant).execute()

    /** The oldest events (at most 100 a call) created at or before [instant]. */
    override suspend fun loadBefore(instant: Instant): List<TelemetryEvent> =
        TelemetryEventsQuery(database.pendingQueries, instant.toEpochMilli()) { cursor ->
            TelemetryEvent(
                cursor.getString(1)!!,
                Instant.ofEpochMilli(cursor.getLong(2)!!),
                Json.decodeFromString<Map<String, String?>>(cursor.getString(3)!!)
            )
        }.executeAsList().map { it as TelemetryEvent }
}
