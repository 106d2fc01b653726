package region

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.errors2.ErrorModel
import app.repository.CommunitiesRepository
import com.zalririx.androidkit.travel.region.model.RegionSettingsUiModel
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Station
import journey.ui.JourneyStateMapper
import journey.ui.RegionSettingsUiMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import livedata.SingleLiveEvent
import selection.StationUseCase

/**
 * The travel screen's region settings: the user's current community, the region row (the station a check-in starts at,
 * or a journey under way started at, and its community), and station selection among the stations nearby.
 */
class RegionSettingsViewModel(
    private val communitiesRepository: CommunitiesRepository,
    private val stationUseCase: StationUseCase,
    private val uiMapper: RegionSettingsUiMapper,
) : ViewModel() {
    val navigation = SingleLiveEvent<RegionSettingsNavigation>()
    val report = MutableLiveData<ErrorModel?>()
    val selectedCommunity: Flow<Community> = communitiesRepository.getCurrentCommunityFlow()

    private val sdkState = MutableStateFlow<SdkState?>(null)
    private var nearbyStations = emptyList<Station>()
    private var station: Station? = null

    /** The region row's model, for each SDK state and each station selected; none while no station is known. */
    val model: Flow<RegionSettingsUiModel> =
        combine(sdkState.filterNotNull(), stationUseCase.selection) { state, _ -> uiModel(state) }.filterNotNull()

    /** Station selection is open while the SDK is ready, with stations nearby. */
    fun onSdkStateChanged(state: SdkState) {
        sdkState.value = state
    }

    /** Opens station selection among the communities of the stations nearby; nothing while the SDK is not ready. */
    fun onStationSelectionClicked() {
        val communityIds = (sdkState.value as? SdkState.SdkStateReady)?.stations.orEmpty().flatMap { it.communities }.distinct()
        if (communityIds.isNotEmpty()) navigation.value = RegionSettingsNavigation.StationSelection(communityIds)
    }

    /** While the SDK is ready, the selected (else the nearest) station; in the other states the last one it offered. */
    private suspend fun uiModel(state: SdkState): RegionSettingsUiModel? {
        if (state is SdkState.SdkStateReady) {
            nearbyStations = state.stations.orEmpty()
            station = stationUseCase.getSelectedStation(state)
        }
        val station = station ?: return null
        val community = communitiesRepository.getCommunity(station.communities.firstOrNull()).getOrNull() ?: return null
        val nearbyCommunities = nearbyStations.flatMap { it.communities }.distinct()
            .map { communitiesRepository.getCommunity(it).getOrNull() }
        return uiMapper.toUiModel(JourneyStateMapper().map(state, station.name, community, nearbyCommunities, nearbyStations, false))
    }
}
