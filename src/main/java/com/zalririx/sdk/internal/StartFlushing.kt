/*
 * Flush command carrying the TrackerId whose flushing should start.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

data class StartFlushing(val trackerId: TrackerId) : FlushCommand
