/*
 * Defines the tracker database at version 6 with three tables: trackers stored as JSON by id,
 * telemetry events, and tracking events. create builds all three. migrate adds the later two
 * tables by version threshold.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlDriver.Schema

internal object TrackerDatabaseSchema : Schema {
  override val version: Int
    get() = 6

  override fun create(driver: SqlDriver) {
    // UNIQUE(tracker_id) ON CONFLICT REPLACE keeps one row per tracker: inserting an existing id
    // replaces the old row.
    driver.execute(
        identifier = null,
        sql =
            """CREATE TABLE IF NOT EXISTS local_tracker (
_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
tracker_id TEXT NOT NULL, 
tracker_json TEXT NOT NULL, 
UNIQUE(tracker_id) ON CONFLICT REPLACE 
)""",
        parameters = 0,
        binders = null,
    )
    createTelemetryEventsTable(driver)
    createTrackingEventsTable(driver)
  }

  /**
   * Going from 4 to 6 creates both event tables, while 5 to 6 creates only tracking_events. IF NOT
   * EXISTS keeps a repeated run harmless.
   */
  override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
    if (oldVersion <= 4 && newVersion > 4) {
      createTelemetryEventsTable(driver)
    }
    if (oldVersion <= 5 && newVersion > 5) {
      createTrackingEventsTable(driver)
    }
  }

  private fun createTelemetryEventsTable(driver: SqlDriver) {
    driver.execute(
        null,
        sql =
            """CREATE TABLE IF NOT EXISTS telemetry_events (
_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
type TEXT NOT NULL,
createdAt INTEGER NOT NULL,
data TEXT NOT NULL,
UNIQUE(_id) ON CONFLICT REPLACE
)""",
        0,
        null,
    )
  }

  private fun createTrackingEventsTable(driver: SqlDriver) {
    driver.execute(
        null,
        sql =
            """CREATE TABLE IF NOT EXISTS tracking_events (
_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
trackerId TEXT NOT NULL,
event_type TEXT NOT NULL,
event_json TEXT NOT NULL,
UNIQUE(_id) ON CONFLICT REPLACE
)""",
        0,
        null,
    )
  }
}
