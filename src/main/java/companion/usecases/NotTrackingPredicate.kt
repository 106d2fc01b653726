/*
 * Rejects only SdkStateTracking and its subtypes, so tracking-idle and check-in states still count
 * as not tracking.
 */
package companion.usecases

import com.zalririx.common.domain.model.SdkState

class NotTrackingPredicate {
    fun isNotTracking(sdkState: SdkState): Boolean = sdkState !is SdkState.SdkStateTracking
}
