/*
 * Turns the SDK state stream into a boolean stream, where every state other than SdkStateTracking
 * maps to true.
 */
package app.companion2

import com.zalririx.common.domain.model.SdkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.SdkTrackingRepository

class TrackingStateProvider(private val sdkTrackingRepository: SdkTrackingRepository) {
    // Emits true while the SDK is not tracking
    fun trackingStateFlow(): Flow<Boolean> =
        sdkTrackingRepository.sdkState.map { it !is SdkState.SdkStateTracking }
}
