/*
 * Stores tracker data as JSON rows through the database's event queries. Reads decode each row
 * back into TrackerData, and writes encode TrackerData through TrackerDataMapper into a DTO.
 * Inserts and deletes are keyed by the tracker id's value.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.ApiSerializersModule.json
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.serialization.builtins.nullable

private const val TAG = "TrackerDelightAdapter"

internal class TrackerDelightAdapter(private val database: DatabaseContract) : TrackerAdapter {

    /**
     * Rows whose JSON decodes to null or fails to decode are dropped, with an error logged only
     * when DebugLog is enabled. toSet then merges equal TrackerData values.
     */
    override fun getAllTrackers(): Set<TrackerData> =
        (database as InternalDatabase).eventQueries.getAllTrackers()
            .executeAsList()
            .mapNotNull {
                try {
                    it.tracker_json.let {
                        json.decodeFromString(TrackerDataDto.serializer().nullable, it)?.toTrackerData()
                    }
                } catch (e: Exception) {
                    if (DebugLog.enabled) {
                        Log.e(TAG, "Error retrieving trackerData from database", e)
                    }
                    return@mapNotNull null
                }
            }
            .toSet()

    override fun insertTracker(tracker: TrackerData): Long {
        database.eventQueries.insertTracker(
            tracker.id.value(),
            with(TrackerDataMapper) { tracker.toRest() }.let { toRest -> json.encodeToString(TrackerDataDto.serializer(), toRest) })
        // The row id comes from a separate query run after the insert, not from insertTracker
        // itself.
        val rowId = database.eventQueries.getLastInsertRowId().executeAsOne()
        DebugLog.debug(TAG, "insert rowId: $rowId")
        return rowId
    }

    override fun deleteTracker2(tracker: TrackerData): Unit {
        database.eventQueries.deleteTracker(tracker.id.value())
        // The change count is read only for this log message.
        DebugLog.debug(
            TAG,
            "deleteTracker() deleted " + database.eventQueries.getChanges().executeAsOne() + " trackers"
        )
    }
}
