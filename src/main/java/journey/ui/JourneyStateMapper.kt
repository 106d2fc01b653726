/*
 * Turns the SDK's journey tracking state and the current station selection into the JourneyState
 * that the journey UI renders. A single map call decides the result. The disableNextCheckin flag
 * is checked first, and after that the SDK state chooses between a counted state, a selected state
 * or the empty state.
 */
package journey.ui

import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.JourneyTrackingNotReadyReason
import com.zalririx.common.domain.model.SdkState
import journey.JourneyState

class JourneyStateMapper {
    fun map(
        sdkState: SdkState,
        selectedStationName: String,
        selectedCommunity: Community,
        nearbyStationsCommunities: List<Community?>,
        nearbyStations: List<*>,
        disableNextCheckin: Boolean
    ) : JourneyState {
        return when {
            // When the next check-in is disabled, nothing is shown, whatever state the SDK
            // reports.
            disableNextCheckin -> JourneyState.JourneyStateNone
            else -> {
                 when (sdkState) {
                    is SdkState.SdkStateReady -> {
                        // For a ready SDK, the counts come from the nearby communities list and
                        // from the SDK's own station list, and a null station list counts as 0.
                        JourneyState.JourneyStateCounted(
                            nearbyStationsCommunities.size,
                            sdkState.stations?.size ?: 0,
                            selectedStationName,
                            selectedCommunity
                        )

                    }
                    is SdkState.SdkStateClosing, is SdkState.SdkStateCheckingOut, is SdkState.SdkStateCheckingIn, is SdkState.SdkStateTracking -> {
                        // Any of these active journey phases shows only the chosen station and
                        // community, without counts.
                        JourneyState.JourneyStateSelected(selectedStationName, selectedCommunity)
                    }
                    is SdkState.SdkStateNotReady -> {
                        // Missing user data still lets the nearby stations be shown
                        if (sdkState.reason == JourneyTrackingNotReadyReason.MISSING_USER_DATA)
                            // Missing user data still produces a counted state, but its station
                            // count comes from the nearbyStations argument instead of the SDK
                            // state.
                            JourneyState.JourneyStateCounted(
                                nearbyStationsCommunities.size,
                                nearbyStations.size,
                                selectedStationName,
                                selectedCommunity
                            )
                        else JourneyState.JourneyStateNone
                    }
                    else -> {
                        // Any other SdkState subtype falls through to the empty state.
                        JourneyState.JourneyStateNone
                    }
                }
            }
        }
    }
}
