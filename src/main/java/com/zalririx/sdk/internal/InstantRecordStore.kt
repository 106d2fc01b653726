package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InstantRecordStore(
    private val database: DatabaseContract
) : RecordStore {

    /**
     * Database work runs on Dispatchers.IO, so callers may suspend from the main thread.
     */
    public suspend fun purgeBefore(instant: Instant) {
        withContext(Dispatchers.IO) {
            database.deleteEventsBefore(
                instant
            )
        }
    }

    /**
     * Returns whatever getEventsWithIdFrom yields for this instant.
     */
    public suspend fun loadBefore(instant: Instant): List<Event> =
        withContext(Dispatchers.IO) {
            database.getEventsWithIdFrom(
                instant
            )
        }
}
