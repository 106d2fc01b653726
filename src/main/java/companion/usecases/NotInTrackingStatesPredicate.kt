/*
 * Accepts an SDK state only outside the tracking phase, rejecting the tracking, tracking-idle,
 * checking-in and checking-out states along with any of their subtypes.
 */
package companion.usecases

import com.zalririx.common.domain.model.SdkState

class NotInTrackingStatesPredicate {
    private fun isNotInTrackingPhase(state: SdkState): Boolean = when (state) {
        is SdkState.SdkStateTracking,
        is SdkState.SdkStateTrackingIdle,
        is SdkState.SdkStateCheckingIn,
        is SdkState.SdkStateCheckingOut,
        -> false

        else -> true
    }

    fun isAcceptable(sdkState: SdkState): Boolean = isNotInTrackingPhase(sdkState)
}
