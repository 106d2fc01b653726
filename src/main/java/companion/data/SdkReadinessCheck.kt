package companion.data

import com.zalririx.common.domain.model.SdkState

/** Tells whether the SDK's state lets companions be used. */
interface SdkReadinessCheck {
    suspend fun isReady(sdkState: SdkState): Boolean
}
