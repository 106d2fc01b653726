/*
 * Holds the current journey state in a mutable field and classifies it as active or inactive for
 * callers that ask.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

internal class JourneyStateHolder {

    /**
     * Starts in Sync, so isActive() returns false until a transition assigns one of the four
     * active states.
     */
    var state: JourneyState = JourneyStateWithTracker.Sync

    /**
     * Only CheckingIn, CheckingOut, Tracking and TrackingIdle are active.
     */
    fun isActive(): Boolean =
        when (val currentState = state) {
            is JourneyStateWithTracker.CheckingIn,
            is JourneyStateWithTracker.CheckingOut,
            is JourneyStateWithTracker.Tracking,
            is JourneyStateWithTracker.TrackingIdle -> {
                true
            }
            is JourneyStateWithTracker.Closed,
            is JourneyStateWithTracker.Closing,
            is JourneyStateWithTracker.NotReady,
            is JourneyStateWithTracker.Ready,
            JourneyStateWithTracker.Sync -> {
                // Any other JourneyState subtype reaches the else branch and is treated as
                // inactive too.
                false
            }
            else -> false
        }
}
