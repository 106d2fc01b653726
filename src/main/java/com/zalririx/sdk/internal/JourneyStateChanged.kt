/*
 * Marks a journey state as a position-state event for telemetry streams.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

data class JourneyStateChanged(val journeyStateWithTracker: JourneyState) : PositionState()
