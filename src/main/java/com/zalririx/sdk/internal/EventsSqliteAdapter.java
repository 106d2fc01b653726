package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.domain.TrackerId;
import com.zalririx.sdk.internal.domains.events.SortedEventsBatch;
import com.zalririx.sdk.internal.domains.events.TrackingEvent;

/**
 * Local store of the tracking events of each tracker until they are uploaded.
 */
public interface EventsSqliteAdapter {
    /** Stores the event and returns its persistence id, or -1 when it was not stored. */
    long saveEvent(TrackerId trackerId, TrackingEvent trackingEvent);

    /** The tracker's oldest {@code count} events, each with its persistence id. */
    SortedEventsBatch loadEvents(TrackerId trackerId, int count);

    /** Removes the tracker's events up to and including the given persistence id. */
    void deleteUpToPersistenceId(TrackerId trackerId, long persistenceId);

    void deleteAllEvents(TrackerId trackerId);

    /** The highest persistence id stored for the tracker, or -1 when none is. */
    long getMaxPersistenceId(TrackerId trackerId);
}
