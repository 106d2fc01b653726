package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/** Tells what a reduced state change event did: a move to another kind of state, or only its trigger. */
internal object SideEffectFactory {
    fun create(input: JourneyState, output: JourneyState, event: FlushingEventType): SideEffects =
        if (input::class == output::class) Trigger(event) else Transition(input, output)
}
