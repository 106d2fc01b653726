package app.checkin3

import com.zalririx.common.domain.model.SdkState

/** Whether the user can check in in an SDK state: only when it is ready with a station nearby to start at. */
class CanUserCheckIn {
    operator fun invoke(sdkState: SdkState): Boolean =
        (sdkState as? SdkState.SdkStateReady)?.stations.orEmpty().isNotEmpty()
}
