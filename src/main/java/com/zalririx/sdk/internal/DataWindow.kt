/*
 * Value type for a numbered time window and the events collected in it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

internal data class DataWindow(
    val index: Int,
    val startTime: Instant,
    val endTime: Instant,
    val events: MutableList<Any>,
)
