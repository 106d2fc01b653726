/*
 * A flushing event that names a tracker that is not active.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal data class TrackerNotActive(
    val trackerId: TrackerId
) : FlushingEventType
