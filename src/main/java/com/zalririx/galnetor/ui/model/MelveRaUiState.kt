package com.zalririx.galnetor.ui.model

import androidx.annotation.StringRes
import com.zalririx.common.domain.model.JourneyData

/** What the journey details screen shows: the journey while it loads, once loaded, or why it failed. */
sealed class MelveRaUiState {
    object Loading : MelveRaUiState()

    data class Data(val journeyData: JourneyData) : MelveRaUiState()

    data class Error(@StringRes val message: Int) : MelveRaUiState()
}
