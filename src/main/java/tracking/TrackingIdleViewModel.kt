package tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.zalririx.wrapper.SdkFlowProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.zalririx.common.domain.model.SdkState
import kotlinx.coroutines.flow.map

/**
 * The travel screen while a journey is idle (tracked, but without usable positions): the idle state, and the location
 * settings the SDK asks the user to change (a resolvable exception the screen opens the system's dialog for).
 */
internal class TrackingIdleViewModel(sdkFlowProvider: SdkFlowProvider) : ViewModel() {
    val idleState = MutableLiveData<SdkState.SdkStateTrackingIdle>()

    val locationSettingsResolution: LiveData<Result<ResolvableApiException>> =
        sdkFlowProvider.exceptionEvents().map { Result.success(it) }.asLiveData()

    fun onTrackingIdle(state: SdkState.SdkStateTrackingIdle) {
        idleState.value = state
    }
}
