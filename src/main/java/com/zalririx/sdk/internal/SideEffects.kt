package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/** What a state change event did to the reduced journey state, as JourneyTrackingImpl logs it. */
internal sealed interface SideEffects

/** The event was taken in without moving the journey to another kind of state. */
internal data class Trigger(val transitionEvent: FlushingEventType) : SideEffects

/** The event moved the journey from [input] to [output]. */
internal data class Transition(val input: JourneyState, val output: JourneyState) : SideEffects
