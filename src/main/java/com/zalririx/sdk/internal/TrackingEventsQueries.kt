/*
 * Query class for the tracking_events table: it reads the last insert rowid and change count,
 * inserts and deletes events per tracker, and builds event queries backed by OldestEventsQuery and
 * MaxPersistenceIdQuery. Each write runs its SQL on the driver and then notifies the queries
 * registered in sessionQueries' insert and trackingEvents lists, so their observers re-run. The
 * query lists are copy-on-write, so they can change while a notification iterates them.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

public class TrackingEventsQueries(
        internal val database: InternalDatabase,
        internal val driver: SqlDriver
) : TransacterImpl(driver) {
    internal val lastInsertRowIdQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val trackingEventsQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val changesQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val insertQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * SQLite's last_insert_rowid() is per connection, so this gives the rowid of the most recent
     * insert only when run on the same connection.
     */
    public fun lastInsertRowId(): Query<Long> = Query(1_037_963_114, lastInsertRowIdQueries, driver,
            "TrackingEvents.sq", "lastInsertRowId", """SELECT last_insert_rowid()""") { cursor ->
            cursor.getLong(0)!!
    }

    internal fun eventsByTracker(trackerId: String): Query<MaxPersistenceId> =
            createMappedQuery(trackerId, ::MaxPersistenceId)

    /**
     * changes() counts rows touched by the most recent INSERT, UPDATE or DELETE on the connection,
     * e.g. 3 after deleteEventsUpTo removed three events.
     */
    public fun changes(): Query<Long> = Query(571_125_063, changesQueries, driver,
            "TrackingEvents.sq", "changes", """SELECT changes()""") { cursor ->
            cursor.getLong(0)!!
    }

    public fun insertEvent(
        trackerId: String,
        event_type: String,
        event_json: String,
    ) {
        // Placeholders bind by 1-based position, so the argument order must match the column list.
        driver.execute(2_095_243_425, """
        |INSERT INTO tracking_events(trackerId,event_type,event_json)
        |VALUES(?,?,?)
        """.trimMargin(), 3) {
            bindString(1, trackerId)
            bindString(2, event_type)
            bindString(3, event_json)
        }
        notifyQueries(2_095_243_425) {
            database.sessionQueries.insertQueries +
                    database.sessionQueries.trackingEventsQueries
        }
    }

    /**
     * Deletes only this tracker's rows whose _id is at or below the bound: with _id 5, the
     * tracker's events 1 to 5 go and event 6 stays.
     */
    public fun deleteEventsUpTo(_id: Long, trackerId: String) {
        driver.execute(-2_051_427_380, """
        |DELETE FROM tracking_events
        |WHERE _id <= ? AND trackerId = ?
        """.trimMargin(), 2) {
            bindLong(1, _id)
            bindString(2, trackerId)
        }
        notifyQueries(-2_051_427_380) {
            database.sessionQueries.insertQueries +
                    database.sessionQueries.trackingEventsQueries
        }
    }

    public fun deleteEventsForTracker(trackerId: String) {
        driver.execute(-1_069_321_790, """
        |DELETE FROM tracking_events
        |WHERE trackerId = ?
        """.trimMargin(), 1) {
            bindString(1, trackerId)
        }
        notifyQueries(-1_069_321_790) {
            database.sessionQueries.insertQueries +
                    database.sessionQueries.trackingEventsQueries
        }
    }

    internal fun createEventsQuery(trackerId: String, limit: Long): Query<Persistence> =
            createEventsQuery(trackerId, limit, ::Persistence)

    public fun <T : Any> createEventsQuery(
        trackerId: String,
        limit: Long,
        mapper: (_id: Long, trackerId: String, event_type: String, event_json: String) -> T,
    ): Query<T> = OldestEventsQuery(this, trackerId, limit) { cursor -> mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!
    ) }

    /**
     * Column 0 is read without a non-null assertion, so the mapper receives null when that column
     * is NULL.
     */
    public fun <T : Any> createMappedQuery(trackerId: String, mapper: (_id: Long?) -> T): Query<T>
            = MaxPersistenceIdQuery(this, trackerId) { cursor -> mapper(
            cursor.getLong(0)
    ) }
}
