package region

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.errors2.ErrorModel
import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import kotlinx.coroutines.flow.Flow
import livedata.SingleLiveEvent

/** The travel screen's region settings: the user's current community, and station selection among the stations nearby. */
class RegionSettingsViewModel(communitiesRepository: CommunitiesRepository) : ViewModel() {
    val navigation = SingleLiveEvent<RegionSettingsNavigation>()
    val report = MutableLiveData<ErrorModel?>()
    val selectedCommunity: Flow<Community> = communitiesRepository.getCurrentCommunityFlow()

    private var readyState: SdkState.SdkStateReady? = null

    /** Station selection is open while the SDK is ready, with stations nearby. */
    fun onSdkStateChanged(state: SdkState) {
        readyState = state as? SdkState.SdkStateReady
    }

    /** Opens station selection among the communities of the stations nearby; nothing while the SDK is not ready. */
    fun onStationSelectionClicked() {
        val communityIds = readyState?.stations.orEmpty().flatMap { it.communities }.distinct()
        if (communityIds.isNotEmpty()) navigation.value = RegionSettingsNavigation.StationSelection(communityIds)
    }
}
