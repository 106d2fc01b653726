package com.zalririx.galnetor.ui.model

/** The travellers of a journey's summary: none shown, or the main traveller and the others. */
sealed interface JourneyTravellersUiState {
    data object Disabled : JourneyTravellersUiState

    data class Data(
        val mainTraveler: TravelerSummaryItemUiModel,
        val otherTravellers: List<TravelerSummaryItemUiModel>,
    ) : JourneyTravellersUiState
}
