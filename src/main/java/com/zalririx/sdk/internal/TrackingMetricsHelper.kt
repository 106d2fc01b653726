package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Measures how long creating a tracker takes, from the check-in request until the tracker runs. */
internal class TrackingMetricsHelper {
    private var createStartedAt: Instant? = null
    private var trackerId: TrackerId? = null

    fun startCreateTracker() {
        createStartedAt = Instant.now()
        trackerId = null
    }

    fun updateTrackerId(id: TrackerId) {
        trackerId = id
    }

    /** Logs the time taken once; a later call without a new start logs nothing. */
    fun endCreateTracker() {
        val startedAt = createStartedAt ?: return
        createStartedAt = null
        DebugLog.debug(
            "TrackingMetrics",
            "createTracker took ${Duration.between(startedAt, Instant.now()).toMillis()} ms trackerId=${trackerId?.value()}"
        )
    }
}
