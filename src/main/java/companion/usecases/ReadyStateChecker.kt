/*
 * Treats the SDK as ready only when the state is SdkStateReady or one of its subtypes; the call
 * never actually suspends.
 */
package companion.usecases

import com.zalririx.common.domain.model.SdkState
import companion.data.SdkReadinessCheck

class ReadyStateChecker : SdkReadinessCheck {
    override suspend fun isReady(sdkState: SdkState): Boolean {
        return sdkState is SdkState.SdkStateReady
    }
}
