package com.zalririx.sdk.internal

/** A state of the journey state machine that JourneyStateManager drives, known by its value. */
internal interface JourneyState2 {
    val name: String
    val value: Int

    fun enter(journeyContext: TrackingSession)
}
