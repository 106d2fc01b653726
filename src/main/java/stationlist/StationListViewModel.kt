package stationlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Station
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import livedata.SingleLiveEvent
import repository.SdkTrackingRepository
import selection.StationUseCase

/**
 * The stations the SDK found nearby (its station lookup), those of the chosen community, filtered by the search
 * text. Choosing one makes it the station a check-in starts at, and the screen finishes.
 */
class StationListViewModel(
    sdkTracking: SdkTrackingRepository,
    private val stationUseCase: StationUseCase,
) : ViewModel() {
    private var communityId: CommunityId? = null
    private var nearby: List<Station> = emptyList()
    private var query: String = ""

    val stations: LiveData<List<Station>> = sdkTracking.sdkState
        .filterIsInstance<SdkState.SdkStateReady>()
        .map { ready -> ready.stations.orEmpty() }
        .asLiveData()

    /** What the list shows. */
    val shownStations = MutableLiveData<List<Station>>(emptyList())
    val navigation = SingleLiveEvent<StationListNavigation>()

    fun setCommunityId(communityId: CommunityId) {
        this.communityId = communityId
        updateStations(nearby)
    }

    fun updateStations(stations: List<Station>) {
        nearby = stations
        shownStations.value = stations.filter { station ->
            station.communities.contains(communityId) && station.name.contains(query, ignoreCase = true)
        }
    }

    fun search(text: String) {
        query = text
        updateStations(nearby)
    }

    fun onStationSelected(station: Station) {
        stationUseCase.selectedStationId = station.id
        navigation.value = StationListNavigation.Finished
    }
}
