/*
 * Declares the event-upload work requests, keyed by tracker. enqueueFlushing takes the same four
 * values that WorkInputFactory.createInputData packs into worker input.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.UUID

/** The WorkManager requests that upload tracking events. */
interface WorkManagerFacade {
    fun cancelAllWork()

    fun enqueueSchedulingForLateEvents(trackerId: TrackerId)

    fun enqueueFlushing(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): UUID

    fun enqueueImmediateFlushing(trackerId: TrackerId, interval: Duration): UUID

    fun enqueueScheduling(trackerId: TrackerId, interval: Duration): UUID
}
