package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.CheckingIn
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.CheckingOut
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Closed
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Closing
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.NotReady
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Ready
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Sync
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.Tracking
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker.TrackingIdle

object JourneyStateMapper {
    /**
     * Converts an internal state into the public JourneyState by its numeric value. Each value
     * must belong to the subclass cast in its branch, or the cast throws ClassCastException.
     */
    fun nextState(currentState: AbstractJourneyState, journeyContext: TrackingSession?): JourneyState {
        return when (currentState.value) {
            2 -> {
                with(currentState as NotReadyState) { NotReady(this.reasons) }
            }

            3 -> {
                with(currentState as ReadyState) { Ready(this.stations) }
            }

            5 -> {
                with(currentState as CheckingInState) { CheckingIn(this.checkInParamsWithPositions) }
            }

            // Tracking, idle, checking-out and closing states need journeyContext. A null context
            // in these branches throws NullPointerException through !!.
            7 -> {
                Tracking(journeyContext!!.tracker)
            }

            11 -> {
                with(currentState as TrackingIdleState) {
                    TrackingIdle(
                        journeyContext!!.tracker,
                        this.reasons,
                    )
                }
            }

            13 -> {
                with(currentState as CheckingOutState) {
                    CheckingOut(
                        journeyContext!!.tracker,
                        this.reasons,
                    )
                }
            }

            17 -> {
                Closing(journeyContext!!.tracker)
            }

            19 -> {
                with(currentState as ClosedState) {
                    Closed(
                        this.trackerId,
                        this.closingSource,
                    )
                }
            }

            // Sync carries no data, so the single object is returned.
            1 -> {
                Sync
            }

            else -> {
                // A value not mapped above is treated as an error instead of falling back to some
                // default state.
                throw RuntimeException("Unexpected Journey State value ${currentState.value}")
            }
        }
    }
}
