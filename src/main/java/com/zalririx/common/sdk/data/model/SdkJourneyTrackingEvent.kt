/*
 * Lists every journey-tracking state the SDK layer can report as a sealed set, so a when over it
 * can be exhaustive. Each case carries only the data that state needs: nearby stations when ready,
 * reason sets for not-ready, idle and check-out, the live tracker while tracking, and the tracker
 * id once closed.
 */
package com.zalririx.common.sdk.data.model

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal sealed interface SdkJourneyTrackingEvent {

    data class Ready(val nearbyStations: List<Station>) : SdkJourneyTrackingEvent
    data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : SdkJourneyTrackingEvent
    data object CheckingIn : SdkJourneyTrackingEvent
    data object Sync : SdkJourneyTrackingEvent
    data class Tracking(val tracker: Tracker) : SdkJourneyTrackingEvent
    /**
     * The idle state keeps the tracker alongside the reasons it is idle.
     */
    data class TrackingIdle(val tracker: Tracker, val reasons: Set<JourneyTracking.TrackingIdleReason>) :
        SdkJourneyTrackingEvent

    data class CheckingOut(val reasons: Set<JourneyTracking.CheckingOutReason>) :
        SdkJourneyTrackingEvent

    data object Closing : SdkJourneyTrackingEvent
    data class Closed(val trackerId: TrackerId) : SdkJourneyTrackingEvent
}
