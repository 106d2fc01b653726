package com.zalririx.common.domain.model

/**
 * The tracker of a journey under way and when it started.
 */
data class TrackerDetails(
    val trackerId: TrackerId,
    val startTimestamp: Timestamp?,
)
