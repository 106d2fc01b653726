/*
 * Saves telemetry events through TelemetryEventRepository into an in-memory SQLite database, then
 * reads and deletes them through the adapter's loadBefore and purgeBefore. Both methods split the
 * events by timestamp at a cut-off.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Telemetry events are kept in telemetry_events until the flusher has sent and purged them. */
@RunWith(RobolectricTestRunner::class)
class TelemetryStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * A null name gives an in-memory database, so each test instance starts empty and close()
     * discards it.
     */
    private val driver = AndroidSqliteDriver(TrackerDatabaseSchema, context, null)
    private val store = TelemetrySqliteAdapterImpl(InternalDatabase(driver))

    @After
    fun close() = driver.close()

    @Test
    fun savedEventsAreLoadedUpToTheCutOffAndPurgedAfterwards() = runBlocking {
        val repository = TelemetryEventRepository(store, TelemetryWorkManager(WorkManager.getInstance(context)))
        repository.saveTelemetryEvent(TelemetryEvent(TelemetryEvent.Type.ServiceStart, Instant.ofEpochMilli(1_000), mapOf("result" to "success")))
        repository.saveTelemetryEvent(TelemetryEvent(TelemetryEvent.Type.CheckOutEnd, Instant.ofEpochMilli(5_000), mapOf()))

        val loaded = store.loadBefore(Instant.ofEpochMilli(2_000))
        // Only the event at 1 000 ms lies before the 2 000 ms cut-off, and its type is read back
        // as serviceStarted.
        assertEquals(listOf("serviceStarted"), loaded.map { it.type })
        assertEquals(mapOf("result" to "success"), loaded[0].data)

        store.purgeBefore(Instant.ofEpochMilli(2_000))
        assertEquals(emptyList<TelemetryEvent>(), store.loadBefore(Instant.ofEpochMilli(2_000)))
        // The purge spared the event at 5 000 ms, which shows up once the cut-off moves to 9 000
        // ms.
        assertEquals(1, store.loadBefore(Instant.ofEpochMilli(9_000)).size)
    }
}
