/*
 * A flush command naming the tracker whose flushing should stop.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class StopFlushing(
    val trackerId: TrackerId
) : FlushCommand
