package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Flushes all stored events of a tracker, batch after batch. */
interface EventsBatchesFlusher {
    fun flushEventsBatches(trackerId: TrackerId, lateEvents: Boolean): FlushResult
}
