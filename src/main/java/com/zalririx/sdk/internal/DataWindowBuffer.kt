package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/** The container for events, belonging to the same specified chronological window */
data class DataWindowBuffer<E>(
    val startTime: Instant,
    val    index: Int,
    val    events: List<E>,
)
