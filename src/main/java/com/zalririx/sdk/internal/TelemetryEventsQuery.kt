/*
 * Selects telemetry events created at or before a cutoff time, oldest first, at most 100 per
 * execution. It is registered with the owner's events-since query list and maps each row with the
 * given mapper.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

internal class TelemetryEventsQuery(private val owner: PendingQueries,
                                           private val cutoffTime: Long, mapper: (SqlCursor) -> Any) : Query<Any>(owner.eventsSinceQueries, mapper) {
    override fun execute(): SqlCursor {
        return owner.driver.executeQuery(-1204510899, "SELECT * FROM telemetry_events\nWHERE createdAt <= ?\nORDER BY createdAt ASC\nLIMIT 100", 1) {
            // Binds the cutoff time to the single placeholder.
            bindLong(1, this@TelemetryEventsQuery.cutoffTime)
        }
    }

    override fun toString(): String = "TelemetryEvents.sq:getEvents"
}
