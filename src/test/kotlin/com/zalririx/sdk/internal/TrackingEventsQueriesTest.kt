/*
 * Exercises sessionQueries on an in-memory database. Events are inserted per tracker and read in
 * batches by createEventsQuery, oldest row first. They are trimmed with deleteEventsUpTo and
 * cleared with deleteEventsForTracker. eventsByTracker's max is null when a tracker has no rows
 * left.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import androidx.test.core.app.ApplicationProvider
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking-event store the flush path reads and trims: oldest first, per tracker. */
@RunWith(RobolectricTestRunner::class)
class TrackingEventsQueriesTest {
    private val driver = AndroidSqliteDriver(TrackerDatabaseSchema, ApplicationProvider.getApplicationContext(), null)
    private val queries = InternalDatabase(driver).sessionQueries

    @After
    fun close() = driver.close()

    /**
     * Returns the new row's id, read through lastInsertRowId right after the insert.
     */
    private fun insert(trackerId: String, json: String): Long {
        queries.insertEvent(trackerId, "position", json)
        return queries.lastInsertRowId().executeAsOne()
    }

    @Test
    fun batchesAreOldestFirstAndTrimmingKeepsOtherTrackersEvents() {
        assertNull(queries.eventsByTracker("t1").executeAsOne().max)
        val first = insert("t1", "{\"n\":1}")
        insert("t2", "{\"n\":2}")
        val third = insert("t1", "{\"n\":3}")
        insert("t1", "{\"n\":4}")

        val batch = queries.createEventsQuery("t1", 2).executeAsList()
        // Rows first and third are t1's two oldest. The t2 row between them is skipped, and the
        // limit of 2 leaves t1's fourth row out.
        assertEquals(listOf(first, third), batch.map { it.rowId })
        assertEquals("{\"n\":1}", batch[0].eventJson)

        queries.deleteEventsUpTo(third, "t1")
        // Two rows are deleted: t1's rows up to and including third. t2's row stays, even though
        // its id is smaller than third.
        assertEquals(2L, queries.changes().executeAsOne())
        assertEquals(listOf("{\"n\":4}"), queries.createEventsQuery("t1", 100).executeAsList().map { it.eventJson })
        assertEquals(listOf("{\"n\":2}"), queries.createEventsQuery("t2", 100).executeAsList().map { it.eventJson })

        queries.deleteEventsForTracker("t1")
        assertNull(queries.eventsByTracker("t1").executeAsOne().max)
    }
}
