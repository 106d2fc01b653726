/*
 * Reduces an SDK state plus a charge-readiness flag to one of the CheckInState values the slider
 * renders, using Disabled as the fallback.
 */
package checkin.ui.mapper

import app.checkin2.CheckInState
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.SdkState.SdkStateCheckingIn
import com.zalririx.common.domain.model.SdkState.SdkStateCheckingOut
import com.zalririx.common.domain.model.SdkState.SdkStateClosed
import com.zalririx.common.domain.model.SdkState.SdkStateClosing
import com.zalririx.common.domain.model.SdkState.SdkStateNotReady
import com.zalririx.common.domain.model.SdkState.SdkStateReady
import com.zalririx.common.domain.model.SdkState.SdkStateSync
import com.zalririx.common.domain.model.SdkState.SdkStateTracking
import com.zalririx.common.domain.model.SdkState.SdkStateTrackingIdle

internal class CheckInStateMapper {
    /**
     * Groups CheckingOut with the two tracking states, and these three are the only ones that skip
     * the readiness check below.
     */
    private fun isTrackingState(sdkState: SdkState): Boolean {
        return sdkState is SdkStateTracking || sdkState is SdkStateTrackingIdle || sdkState is SdkStateCheckingOut
    }

    fun toCheckInState(
        sdkState: SdkState,
        readiness: Boolean,
    ): CheckInState {
        val isChargeReady = readiness

        // Branches are tried top-down, so readiness is checked before the state itself. For
        // example, SdkStateReady with readiness false gives Disabled, while SdkStateTracking with
        // readiness false still gives Tracking.
        return when {
            !isTrackingState(sdkState) && !isChargeReady -> CheckInState.Disabled
            sdkState is SdkStateCheckingOut -> CheckInState.CheckingOut
            sdkState is SdkStateCheckingIn -> CheckInState.CheckingIn
            sdkState is SdkStateReady -> CheckInState.Ready
            sdkState is SdkStateTracking -> CheckInState.Tracking
            sdkState is SdkStateTrackingIdle -> CheckInState.TrackingIdle
            // These four states, and any SdkState not matched above, give Disabled whatever the
            // readiness.
            sdkState is SdkStateSync || sdkState is SdkStateNotReady || sdkState is SdkStateClosing || sdkState is SdkStateClosed
            -> CheckInState.Disabled
            else -> CheckInState.Disabled
        }
    }
}
