package selection

import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.StationId

/** The station a check-in starts at: the one the user selected while it is still nearby, else the nearest. */
class StationUseCase {
    var selectedStationId: StationId? = null

    fun getSelectedStation(state: SdkState.SdkStateReady): Station? {
        val stations = state.stations.orEmpty()
        return stations.firstOrNull { it.id == selectedStationId } ?: stations.firstOrNull()
    }
}
