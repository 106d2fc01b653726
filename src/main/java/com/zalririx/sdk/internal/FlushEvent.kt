/*
 * Pairs a flushing outcome with the tracker it concerns; trackerId defaults to null for events
 * that name no tracker.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** What the flushing work reports to the tracker controller. */
data class FlushEvent(val flushEventType: FlushEventType, val trackerId: TrackerId? = null)

/**
 * The kinds of event a flush can report, from the call itself to sync, auth and data-limit
 * outcomes.
 */
enum class FlushEventType {
    CALLED,
    CHECKOUT_SENT,
    TRACKER_NOT_ACTIVE,
    FLUSHING_EVENTS_FAILED,
    LATE_EVENT_FAILED,
    LATE_EVENTS_FLUSHING_DONE,
    CLOSE_EVENT_FLUSHING_DONE,
    EVENT_BUFFER_STOPPED,
    SYNC_FAIL,
    AUTH_FAIL,
    MAX_DATA_EXCEEDED,
    MAX_DATA_REACHABLE,
}
