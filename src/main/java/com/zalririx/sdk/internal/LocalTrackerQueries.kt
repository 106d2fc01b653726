/*
 * Holds SQLDelight statements for the local_tracker table, whose rows hold id, tracker_id and
 * tracker_json. Read methods return Query objects whose listeners are kept in the per-query lists.
 * Inserts and deletes run through the driver and then tell the getAllTrackers listeners to re-run.
 * getChanges and getLastInsertRowId read SQLite's connection-level counters, so they describe the
 * most recent write on the same connection.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

public class LocalTrackerQueries(
        private val database: InternalDatabase,
        private val driver: SqlDriver
): TransacterImpl(driver) {
  internal val lastInsertRowIdQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTrackersQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val changesQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads each row by column position, with 0 as id, 1 as tracker_id and 2 as tracker_json; the !!
   * requires that none of them is null.
   */
  public fun <T : Any> getAllTrackers(mapper: (
    id: Long,
    tracker_id: String,
    tracker_json: String,
  ) -> T): Query<T> = Query(-1909315169, getAllTrackersQueries, driver,
      "LocalTracker.sq", "getAllTrackers", "SELECT * FROM local_tracker") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  internal fun getAllTrackers(): Query<LocalTracker> = getAllTrackers { id, tracker_id, tracker_json ->
    LocalTracker(
      id,
      tracker_id,
      tracker_json
    )
  }

  public fun getChanges(): Query<Long> = Query(-553898230, changesQueries,
      driver, "LocalTracker.sq", "changes", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun insertTracker(tracker_id: String, tracker_json: String) {
    driver.execute(-484522046,
        """
    |INSERT INTO local_tracker(tracker_id,tracker_json)
    |VALUES (?,?)
    """.trimMargin(), 2) {
          // Bind indexes start at 1, so tracker_id fills the first placeholder and tracker_json
          // the second.
          var parameterIndex = 1
          bindString(parameterIndex++, tracker_id)
          bindString(parameterIndex++, tracker_json)
        }.also {
          // The listeners notified are those in database.eventQueries.getAllTrackersQueries, so
          // queries registered there re-run after the insert.
          notifyQueries(-484522046) { database.eventQueries.getAllTrackersQueries }
        }
  }

  public fun deleteTracker(tracker_id: String) {
    driver.execute(-1775337964, "DELETE FROM local_tracker WHERE tracker_id = ?", 1) {
          var parameterIndex = 1
          bindString(parameterIndex++, tracker_id)
        }.also {
          notifyQueries(-1775337964) { database.eventQueries.getAllTrackersQueries }
        }
  }

  public fun getLastInsertRowId(): Query<Long> = Query(-438362579,
      lastInsertRowIdQueries, driver, "LocalTracker.sq", "lastInsertRowId", "SELECT last_insert_rowid()")
      { cursor ->
    cursor.getLong(0)!!
  }
}
