package com.zalririx.galnetor.ui.model

import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.JourneyId

/** What the journey summary shows: waiting for the closed journey, the journey, or why there is none. */
sealed class JourneyViewUiState {
    data class Loading(
        val isOnline: Boolean,
        val noCheckoutLocation: Boolean = false,
        val journeyId: JourneyId? = null,
    ) : JourneyViewUiState()

    data class Data(val isJourneyDataProvided: Boolean, val journeyData: JourneyData) : JourneyViewUiState()

    data class Error(val error: JourneyStateError) : JourneyViewUiState()
}

enum class JourneyStateError {
    TIMEOUT,
    NO_JOURNEY,
    GENERIC,
}
