/*
 * Returns up to limit tracking events for one tracker, oldest first by row id, through SQLDelight.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class OldestEventsQuery<out T : Any>(
    private val queries: TrackingEventsQueries,
    private val trackerId: String,
    private val limit: Long,
    mapper: (SqlCursor) -> T
) : Query<T>(queries.trackingEventsQueries, mapper) {

    /**
     * The integer identifies this statement to the driver, and 2 is the number of bound
     * parameters.
     */
    override fun execute(): SqlCursor {
        return queries.driver.executeQuery(
            1416233202,
            "SELECT * FROM tracking_events\n" +
                "WHERE trackerId =?\n" +
                "ORDER BY _id ASC\n" +
                "LIMIT ?",
            2
        ) { bindParameters(this) }

    }

    /**
     * Binding is 1-based and follows the order of the question marks: trackerId first, then limit.
     */
    private fun bindParameters(statement: SqlPreparedStatement) {
        statement.bindString(1, trackerId)
        statement.bindLong(2, limit)
    }

    override fun toString(): String = "TrackingEvents.sq:getOldestEvents"
}
