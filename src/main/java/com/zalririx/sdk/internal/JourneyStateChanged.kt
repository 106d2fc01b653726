package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/**
 * BeOut event carrying the journey state that was just entered.
 */
internal data class JourneyStateChanged(val journeyState: JourneyState) : PositionState()
