package selection

import com.zalririx.common.domain.model.SdkState
import com.zalririx.common.domain.model.Station
import com.zalririx.common.domain.model.StationId
import kotlinx.coroutines.flow.MutableStateFlow

/** The station a check-in starts at: the one the user selected while it is still nearby, else the nearest. */
class StationUseCase {
    /** The selected station's id, as the travel screen's region row follows it. */
    val selection = MutableStateFlow<StationId?>(null)

    var selectedStationId: StationId? by selection::value

    fun getSelectedStation(state: SdkState.SdkStateReady): Station? {
        val stations = state.stations.orEmpty()
        return stations.firstOrNull { it.id == selectedStationId } ?: stations.firstOrNull()
    }
}
