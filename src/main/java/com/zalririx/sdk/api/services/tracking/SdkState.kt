/*
 * Models tracking as a closed set of states. Object states carry nothing, and the data states
 * carry what each state needs: not-ready reasons, nearby stations, the live Tracker with idle
 * reasons, checkout reasons, or the TrackerId.
 */
package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * Where journey tracking stands, as [JourneyTracking.sdkState] reports it.
 */
sealed class SdkState {
    object Sync : SdkState()

    data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : SdkState()

    data class Ready(val nearbyStations: List<Station>) : SdkState()

    object CheckingIn : SdkState()

    data class Tracking(val tracker: Tracker) : SdkState()

    data class TrackingIdle(val tracker: Tracker, val reasons: Set<JourneyTracking.TrackingIdleReason>) : SdkState()

    data class CheckingOut(val reason: Set<JourneyTracking.CheckingOutReason>) : SdkState()

    object Closing : SdkState()

    /**
     * Keeps only the TrackerId, not the Tracker.
     */
    data class Closed(val trackerId: TrackerId) : SdkState()
}
