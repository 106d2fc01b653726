package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/** Hears every journey state that JourneyStateManager applies, as the mapped public state. */
internal fun interface JourneyStateListener {
    fun onStateChanged(state: JourneyState)
}
