/*
 * HTTP adapter that sends tracking events and closed-elsewhere checkouts through a
 * TrackingEventsApi created from the authorized Retrofit instance. Each operation wraps its call
 * in Either.catch, turns an unsuccessful response into a left error, flattens the nested Either
 * and discards the success body, so callers get an Either with Unit on the right. The
 * event-sending paths run FlushTelemetryContinuation under runBlocking, holding the caller's
 * thread until the request finishes, while closeElsewhere suspends instead.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

internal class TrackingEventsSender(
    authorized: Retrofit,
    private val serverClock: ServerClock,
    val trackingTokenStorage: TrackingTokenStorage,
    val telemetryFlusher: TelemetryFlusher
) : EventsHttpAdapter {

    val api = authorized.create(TrackingEventsApi::class.java)

    // Thrown errors and unsuccessful responses both end up on the left side
    override fun sendTrackingEventsBlocking(
        trackerId: TrackerId,
        trackingEvents: List<TrackingEvent>
    ) = Either.catch {
        // runBlocking holds the calling thread until FlushTelemetryContinuation returns its
        // response.
        val response = runBlocking { FlushTelemetryContinuation(this@TrackingEventsSender, trackerId, trackingEvents)() }

        if (response.isSuccessful) {
            response.body().right()
        } else {
            // This inner left is merged by flatten after mapLeft has run, so only thrown errors
            // are wrapped in ErrorResponseImpl, not unsuccessful statuses.
            response.toErrorResponse().left()
        }
    }.mapLeft { ErrorResponseImpl(it) }.flatten().map { }

    /**
     * Posts a checkout stamped with the server clock's time, reason CLOSED_ELSEWHERE, source USER
     * and canContinueInTheBackground false.
     */
    suspend fun closeElsewhere(trackerId: TrackerId) = Either.catch {
        val response = api.postCheckout(trackerId.value(),
            CheckoutEvent(
                canContinueInTheBackground = false,
                reason = CheckoutReason.CLOSED_ELSEWHERE,
                source = TrackingEventSource.USER,
                time = serverClock.now()
            )
            )

        if (response.isSuccessful) {
            response.body().right()
        } else {
            response.toErrorResponse().left()
        }
    }.mapLeft { ErrorResponseImpl(it) }.flatten().map { }

    /**
     * Same request and result handling as sendTrackingEventsBlocking; it also runs under
     * runBlocking, so it blocks the calling thread too.
     */
    override fun sendTrackingEvents(
        trackerId: TrackerId,
        trackingEvents: List<TrackingEvent>
    ) = Either.catch {
        val response = runBlocking { FlushTelemetryContinuation(this@TrackingEventsSender, trackerId, trackingEvents)() }
        if (response.isSuccessful) {
            response.body().right()
        } else {
            response.toErrorResponse().left()
        }
    }.mapLeft { ErrorResponseImpl(it) }.flatten().map { }
}
