package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Starts and stops the periodic upload of a tracker's events. */
interface FlushingScheduler {
    fun flushNow(trackerId: TrackerId)

    fun startFlushing(trackerId: TrackerId)

    fun startFlushingForClosing(trackerId: TrackerId)

    fun stopFlushing(trackerId: TrackerId)
}
