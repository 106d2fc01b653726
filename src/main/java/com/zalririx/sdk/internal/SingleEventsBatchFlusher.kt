package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Sends one batch of a tracker's stored events, up to [numLeft] as persistence id. */
interface SingleEventsBatchFlusher {
    fun flushEventsBatch(trackerId: TrackerId, numLeft: Long): SingleBatchResult

    fun flushLateEventsBatch(trackerId: TrackerId, numLeft: Long): SingleBatchResult
}
