/*
 * Offers two calls that upload one tracker's list of stored events. Each reports an error response
 * as Left and success as Right carrying Unit.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.events.TrackingEvent

/** Sends stored tracking events of a tracker to the backend. */
internal interface EventsHttpAdapter {
    fun sendTrackingEvents(trackerId: TrackerId, trackingEvents: List<TrackingEvent>): Either<ErrorResponseImpl, Unit>

    /**
     * Takes the same arguments and returns the same Either shape as sendTrackingEvents.
     */
    fun sendTrackingEventsBlocking(trackerId: TrackerId, trackingEvents: List<TrackingEvent>): Either<ErrorResponseImpl, Unit>
}
