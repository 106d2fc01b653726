/*
 * Flush command carrying the tracker whose flushing for closing starts.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal data class StartFlushingForClosing(val trackerId: TrackerId) : FlushCommand
