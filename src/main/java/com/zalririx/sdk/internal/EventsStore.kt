/*
 * Stores tracking events per tracker as JSON rows in the SQL database and reads them back.
 * saveEvent encodes an event and returns its new row id. loadEvents decodes up to a given number
 * of rows into a SortedEventsBatch, giving each event's persistenceId its row id.
 * deleteUpToPersistenceId then uses those ids to remove the events that have been handled. The
 * value -1 marks both "nothing saved" and "no events found".
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.SortedEventsBatch
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import com.zalririx.sdk.internal.DebugLog.debug
import com.zalririx.sdk.internal.DebugLog.enabled
import com.zalririx.sdk.internal.DebugLog.errorWithThrowable

internal class EventsStore(private val database: DatabaseContract) : EventsSqliteAdapter {
    companion object {
        private const val TAG = "EventsDelightAdapter"
    }

    override fun saveEvent(trackerId: TrackerId, trackingEvent: TrackingEvent): Long {
        debug(
            TAG,
            "saveEvent() trackerId=${trackerId.value()} " +
                "type=${trackingEvent::class.java.simpleName} eventHashCode=${trackingEvent.hashCode()}",
        )

        val time = trackingEvent.timestamp.toEpochMilli()
        // An epoch-zero timestamp counts as unset, so the event is not stored and the caller gets
        // the same -1 as for a failure.
        if (time == 0L) {
            debug(TAG, "Skipping an event with unspecified timestamp")
            return -1L
        }

        return try {
            // Encoding runs first, so a serialization failure inserts nothing and is caught below
            // along with database and cast errors.
            val payload = ApiSerializersModule.json.encodeToString(trackingEvent)
            (database as InternalDatabase)
                .sessionQueries
                .insertEvent(
                    trackerId = trackerId.value(),
                    event_type = trackingEvent::class.java.name,
                    event_json = payload,
                )

            // Read right after the insert, so it yields the id of the row just written; any other
            // insert on the same connection in between would change it.
            database.sessionQueries
                .lastInsertRowId()
                .executeAsOne()
        } catch (err: Exception) {
            errorWithThrowable(TAG, "Failed to save event {}", err)
            -1L
        }
    }

    /**
     * At most count rows for the tracker are read; the order of the batch comes from
     * createEventsQuery.
     */
    override fun loadEvents(trackerId: TrackerId, count: Int): SortedEventsBatch {
        val events = (database as InternalDatabase).sessionQueries
            .createEventsQuery(trackerId.value(), count.toLong())
            .executeAsList()

        val jobs: List<TrackingEvent> = events.mapNotNull { e ->
            try {
                // Rows with no JSON are dropped, and each decoded event gets its row id as
                // persistenceId so that a later delete can refer to it.
                e.eventJson?.let { jsonString ->
                    ApiSerializersModule.json.decodeFromString<TrackingEvent?>(jsonString)
                        ?.apply { persistenceId = e.rowId }
                }
            } catch (err: Exception) {
                // A row that fails to decode is skipped for this batch but stays stored until a
                // delete removes it.
                if (enabled) err.printStackTrace()
                null
            }
        }
        return SortedEventsBatch(jobs)
    }

    override fun deleteUpToPersistenceId(trackerId: TrackerId, persistenceId: Long) {
        (database as InternalDatabase).sessionQueries
            .deleteEventsUpTo(persistenceId, trackerId.value())

        // changes() counts the rows touched by the latest statement; here it is used only for the
        // log line.
        val deleted = database.sessionQueries
            .changes()
            .executeAsOne()

        debug(
            TAG,
            "deleteUpToForTracker() deleted $deleted events up to persistenceId=$persistenceId " +
                "for tracker=${trackerId.value()}",
        )
    }

    override fun deleteAllEvents(trackerId: TrackerId) {
        (database as InternalDatabase).sessionQueries.deleteEventsForTracker(trackerId.value())

        val deleted = database.sessionQueries
            .changes()
            .executeAsOne()

        debug(TAG, "deleteAllEventsForTracker() deleted $deleted event(s)")
    }

    /**
     * Returns the tracker's highest stored row id, or -1 when there is none or the query fails.
     */
    override fun getMaxPersistenceId(trackerId: TrackerId): Long {
        val entity: MaxPersistenceId? = try {
            (database as InternalDatabase).sessionQueries
                .eventsByTracker(trackerId.value())
                .executeAsOne()
        } catch (err: Exception) {
            // Any failure, including the cast or a query that yields no row, falls through to the
            // -1 result.
            null
        }

        if (entity?.max == null) {
            if (enabled) {
                Log.i(TAG, "getMaxPersistenceId() didn't find any event", null)
            }
            return -1L
        }

        return entity.max
    }
}
