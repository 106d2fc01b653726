/*
 * A SQLDelight query for the largest _id in tracking_events for one trackerId, registered with
 * insertQueries so that their change notifications reach its listeners.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

internal class MaxPersistenceIdQuery<out T : Any>(private val trackingEventsQueries: TrackingEventsQueries,private val trackerId: String,mapper: (SqlCursor) -> T) : Query<T>(trackingEventsQueries.insertQueries,mapper) { 
    /**
     * When no rows match, max yields a single row holding NULL.
     */
    override fun execute(): SqlCursor = trackingEventsQueries.driver.executeQuery(737974544, "SELECT max(_id) AS max\nFROM tracking_events\nWHERE trackerId = ?", 1) {
      bindString(1, trackerId)
    }

  override fun toString(): String = "TrackingEvents.sq:getMaxPersistenceId"
}
