/*
 * Models each journey state as a subclass of one sealed class, so a when over a state must handle
 * every kind. NotReady and Ready describe the time before check-in, and CheckingIn holds its
 * parameters. Tracking, TrackingIdle, CheckingOut and Closing each carry the live Tracker, while
 * Closed keeps only its id and closing source.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

/** The journey states that `reduceState` moves between. */
internal sealed class JourneyStateWithTracker : JourneyState() {
    /**
     * Sync has no data, so it is an object; its fixed toString makes logs show its name instead of
     * the default class-and-hash text.
     */
    object Sync : JourneyStateWithTracker() {
        override fun toString() = "Sync"
    }

    data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : JourneyStateWithTracker()

    data class Ready(val stations: NonEmptyList<Station>) : JourneyStateWithTracker()

    data class CheckingIn(val params: CheckInParamsWithPositions) : JourneyStateWithTracker()

    data class Tracking(val tracker: Tracker) : JourneyStateWithTracker()

    data class TrackingIdle(
        val tracker: Tracker,
        val reasons: Set<JourneyTracking.TrackingIdleReason>,
    ) : JourneyStateWithTracker()

    data class CheckingOut(
        val tracker: Tracker,
        val reasons: Set<JourneyTracking.CheckingOutReason>,
    ) : JourneyStateWithTracker()

    data class Closing(val tracker: Tracker) : JourneyStateWithTracker()

    data class Closed(
        val trackerId: TrackerId,
        val closingSource: JourneyTracking.ClosingSource,
    ) : JourneyStateWithTracker()
}
