package com.zalririx.sdk.internal.domains.events

/**
 * Stored tracking events to send together, oldest first.
 */
internal class SortedEventsBatch(events: List<TrackingEvent>) {
    val events: List<TrackingEvent> = events.sortedBy { it.timestamp.toEpochMilli() }

    fun isEmpty(): Boolean = events.isEmpty()

    /** The newest stored row in the batch, so the store can drop everything up to it once sent. */
    fun maxPersistenceId(): Long = events.maxOfOrNull { it.persistenceId } ?: 0L
}
