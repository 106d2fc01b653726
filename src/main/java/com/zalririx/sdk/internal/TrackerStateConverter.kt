/*
 * Maps each internal journey state one to one onto the public SdkState, keeping only the fields
 * the public state carries.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

/** Turns the internal journey state into the SdkState that JourneyTracking.sdkState() publishes. */
internal object TrackerStateConverter {
    /**
     * Ready passes the whole station list, and Closed keeps only the tracker id. Any JourneyState
     * outside the listed JourneyStateWithTracker cases falls to the else branch and is published
     * as SdkState.Sync.
     */
    fun convert(state: JourneyState): SdkState =
        when (state) {
            is JourneyStateWithTracker.NotReady -> SdkState.NotReady(state.reasons)
            is JourneyStateWithTracker.Ready -> SdkState.Ready(state.stations.all)
            is JourneyStateWithTracker.CheckingIn -> SdkState.CheckingIn
            is JourneyStateWithTracker.Tracking -> SdkState.Tracking(state.tracker)
            is JourneyStateWithTracker.TrackingIdle -> SdkState.TrackingIdle(state.tracker, state.reasons)
            is JourneyStateWithTracker.CheckingOut -> SdkState.CheckingOut(state.reasons)
            is JourneyStateWithTracker.Closing -> SdkState.Closing
            is JourneyStateWithTracker.Closed -> SdkState.Closed(state.trackerId)
            else -> SdkState.Sync
        }
}
