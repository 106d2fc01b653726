package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import java.util.EnumSet

/**
 * Each factory returns the state class it constructs, not what its name suggests; for example
 * createInitialEvent builds a ClosingState and createEmptyEvent a TrackingJourneyState.
 */
internal fun createInitialEvent() = ClosingState()

internal fun createEmptyEvent() = TrackingJourneyState()

internal fun createReasonsEvent(reasons: EnumSet<StopReason>) = NotReadyState(reasons)

internal fun createStationsEvent(stations: arrow.core.NonEmptyList<*>) = ReadyState(stations)

internal fun createStopReasonsEvent(reasons: EnumSet<StopReason>) = TrackingIdleState(reasons)

internal fun createCheckInEvent(checkInParamsWithPositions: CheckInParamsWithPositions) =
    CheckingInState(checkInParamsWithPositions)

/**
 * Takes any Set, unlike the EnumSet parameters above.
 */
internal fun createSetReasonsEvent(reasons: Set<StopReason>) = CheckingOutState(reasons)

internal fun createClosingEvent(trackerId: TrackerId, closingSource: JourneyTracking.ClosingSource) =
    ClosedState(trackerId, closingSource)
