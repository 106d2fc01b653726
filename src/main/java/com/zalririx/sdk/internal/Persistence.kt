package com.zalririx.sdk.internal

/** One stored row of tracking_events; rowId is the event's persistence id. */
internal data class Persistence(
    val rowId: Long,
    val trackerId: String,
    val eventType: String,
    val eventJson: String?,
)
