/*
 * Turns a journey's travellers into a UI state with one main traveller and the rest listed after.
 * loadTravellers loads the travellers, sorts them, maps each to a summary item and publishes the
 * result on the travellers StateFlow. The loader's failure and any state before a load both show
 * as Disabled. Each call starts a new coroutine, and the last one to finish decides the state.
 */
package app.journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.traveler.JourneyTravelersLoader
import app.traveler.TravelerSorter
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.galnetor.ui.model.JourneyTravellersUiState
import logging.Logger
import galnetor.ui.mapper.TravelerSummaryMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class JourneyTravellersViewModel(
    private val travelersUseCase: JourneyTravelersLoader,
    private val sortTravellersUseCase: TravelerSorter,
    private val travelerSummaryItemMapper: TravelerSummaryMapper,
) : ViewModel() {

    /**
     * Starts as Disabled until a load succeeds.
     */
    private var mutableTravellers: MutableStateFlow<JourneyTravellersUiState> =
        MutableStateFlow(JourneyTravellersUiState.Disabled)
    val travellers: StateFlow<JourneyTravellersUiState> = mutableTravellers

    fun loadTravellers(journeyData: JourneyData, isCompact: Boolean = true) {
        Logger.log("onJourneyData: $journeyData")

        viewModelScope.launch {
            travelersUseCase.loadJourneyTravelers(journeyData)
                .onSuccess { travellers ->
                    val sortedTravellers = sortTravellersUseCase.sortTravelers(travellers)
                    // detailView is the inverse of isCompact, so the default call (isCompact =
                    // true) builds non-detailed items.
                    val items = sortedTravellers.map { traveller ->
                        travelerSummaryItemMapper.toSummaryItem(
                            traveller,
                            detailView = !isCompact
                        )
                    }
                    Logger.log("Travelers: $items")

                    // The sort order decides the main traveller. For sorted [A, B, C], A is
                    // mainTraveler and [B, C] is otherTravellers. first() needs at least one item
                    // and throws NoSuchElementException on an empty list.
                    mutableTravellers.value = JourneyTravellersUiState.Data(
                        mainTraveler = items.first(), otherTravellers = items.drop(1)
                    )
                }
                .onFailure {
                    // A failed load replaces any Data shown earlier with Disabled.
                    mutableTravellers.value = JourneyTravellersUiState.Disabled
                }
        }
    }
}
