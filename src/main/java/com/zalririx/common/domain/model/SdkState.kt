/*
 * Tracking states as sealed cases: stateless ones are data objects, and the rest carry stations, a
 * reason or nullable tracker details.
 */
package com.zalririx.common.domain.model

/**
 * The state of journey tracking as the app shows it.
 */
sealed class SdkState {
    data object SdkStateSync : SdkState()

    data class SdkStateReady(val stations: List<Station>?) : SdkState()

    data class SdkStateNotReady(val reason: JourneyTrackingNotReadyReason?) : SdkState()

    data object SdkStateCheckingIn : SdkState()

    data class SdkStateTracking(val trackerDetails: TrackerDetails?) : SdkState()

    data class SdkStateTrackingIdle(val trackerDetails: TrackerDetails?) : SdkState()

    /**
     * Carries the checkout reason and the tracker details, and either may be null.
     */
    data class SdkStateCheckingOut(
        val reason: JourneyTrackingCheckingOutReason?,
        val trackerDetails: TrackerDetails?,
    ) : SdkState()

    data object SdkStateClosing : SdkState()

    /**
     * Only this state carries a non-null tracker id.
     */
    data class SdkStateClosed(val trackerId: TrackerId) : SdkState()
}
