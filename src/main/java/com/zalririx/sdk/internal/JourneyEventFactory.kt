/*
 * Maps each journey transition to a freshly built state object. It passes the given reasons,
 * stations, check-in parameters or tracker details straight to the matching state constructor, and
 * nothing is cached or shared between calls.
 */
package com.zalririx.sdk.internal

import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import java.util.EnumSet

/** Builds the journey state that each JourneyStateManager transition applies. */
internal class JourneyEventFactory {
    fun createClosingEvent() = ClosingState()

    /**
     * The empty event is a TrackingJourneyState built with no arguments.
     */
    fun createEmptyEvent() = TrackingJourneyState()

    fun createNotReadyEvent(reasons: EnumSet<JourneyTracking.NotReadyReason>) = NotReadyState(reasons)

    fun createStationsEvent(stations: NonEmptyList<Station>) = ReadyState(stations)

    fun createStopReasonsEvent(reasons: EnumSet<JourneyTracking.TrackingIdleReason>) = TrackingIdleState(reasons)

    fun createCheckInEvent(checkInParamsWithPositions: CheckInParamsWithPositions) =
        CheckingInState(checkInParamsWithPositions)

    /**
     * Takes a plain Set, unlike the EnumSet parameters of the not-ready and idle events.
     */
    fun createCheckingOutEvent(reasons: Set<JourneyTracking.CheckingOutReason>) = CheckingOutState(reasons)

    fun createClosedEvent(trackerId: TrackerId, closingSource: JourneyTracking.ClosingSource) =
        ClosedState(trackerId, closingSource)
}
