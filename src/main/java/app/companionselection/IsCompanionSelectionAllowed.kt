package app.companionselection

import com.zalririx.common.domain.model.SdkState

/** Companions chosen now travel on the next check-in, which the SDK allows once it is ready. */
class IsCompanionSelectionAllowed {
    operator fun invoke(sdkState: SdkState): Boolean = sdkState is SdkState.SdkStateReady
}
