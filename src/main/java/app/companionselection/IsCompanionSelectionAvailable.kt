package app.companionselection

import com.zalririx.common.domain.model.SdkState
import companion.usecases.NotInTrackingStatesPredicate

/** Companions can be chosen outside a journey (the tracking phase). */
class IsCompanionSelectionAvailable(private val notInTracking: NotInTrackingStatesPredicate) {
    operator fun invoke(sdkState: SdkState): Boolean = notInTracking.isAcceptable(sdkState)
}
