/*
 * Runs SQL on telemetry_events through the driver. Inserts and deletes notify the live eventsSince
 * queries registered in the shared list so that they re-run.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Queries on telemetry_events, the telemetry events waiting to be sent.
 */
public class PendingQueries(
    private val database: InternalDatabase,
    internal val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Live eventsSince queries register here. Copy-on-write lets notification iterate over the list
   * while queries add or remove themselves.
   */
  internal val eventsSinceQueries: MutableList<Query<*>> = copyOnWriteList()

  /** One stored telemetry event; data is its JSON-encoded map. */
  public data class PendingEvent(val type: String, val createdAt: Long, val data: String?)

  /** The events created at or after [createdAt], oldest first. */
  public fun eventsSince(createdAt: Long): Query<PendingEvent> = EventsSinceQuery(createdAt) { cursor ->
    PendingEvent(cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getString(2))
  }

  public fun insertEvent(type: String, createdAt: Long, data: String) {
    // The integer is the statement's cache identifier. The notification id below is shared with
    // deleteEventsUpTo.
    driver.execute(1330461208, "INSERT INTO telemetry_events(type, createdAt, data) VALUES (?, ?, ?)", 3) {
      bindString(1, type)
      bindLong(2, createdAt)
      bindString(3, data)
    }.also {
      // The list is read through database.pendingQueries, the database's own instance.
      notifyQueries(1330461208) { database.pendingQueries.eventsSinceQueries }
    }
  }

  /** Deletes the events created at or before [epochMilli]. */
  public fun deleteEventsUpTo(epochMilli: Long) {
    // A null identifier leaves this statement uncached.
    driver.execute(null, "DELETE FROM telemetry_events WHERE createdAt <= ?", 1) {
      bindLong(1, epochMilli)
    }.also {
      // Listeners hear deletions under the same id as inserts.
      notifyQueries(1330461208) { database.pendingQueries.eventsSinceQueries }
    }
  }

  /**
   * Each query captures its createdAt, so re-running it after a notification reads from the same
   * point.
   */
  private inner class EventsSinceQuery<out T : Any>(
    private val createdAt: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(eventsSinceQueries, mapper) {
    /**
     * Both bounds are inclusive: after eventsSince(t), deleteEventsUpTo(t) also removes rows
     * created exactly at t.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1660273817,
        "SELECT type, createdAt, data FROM telemetry_events WHERE createdAt >= ? ORDER BY createdAt ASC", 1) {
      bindLong(1, createdAt)
    }

    /**
     * This label names the query in logs and debugging.
     */
    override fun toString(): String = "TelemetryEvents.sq:eventsSince"
  }
}
