/*
 * Narrows the repository's idle-state flow to SdkStateTrackingIdle emissions; other values cast to
 * null and are filtered out, so collectors see only idle states.
 */
package app.lab

import Ka.SdkTrackingRepository
import com.zalririx.common.domain.model.SdkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class IdleStateProvider(
    private val sdkTrackingRepository: SdkTrackingRepository
) {
    fun getIdleState(): Flow<Any> = sdkTrackingRepository.idleState().map { it as? SdkState.SdkStateTrackingIdle }.filterNotNull()
}
