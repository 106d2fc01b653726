package com.zalririx.companions.ui.details.model

import app.errors.ErrorDisplayModel
import com.zalririx.pass.ui.model.PassHolderUiModel
import messages.InfoMessage

/** What the companion details screen shows. */
sealed class TravelCompanionUiState {
    object Loading : TravelCompanionUiState()

    /** A saved companion; [infoMessage] is set right after it was created. */
    data class Data(
        val travelCompanion: TravelCompanionUiModel,
        val passHolder: PassHolderUiModel?,
        val infoMessage: InfoMessage?,
    ) : TravelCompanionUiState()

    data class Creating(val isSubmitEnabled: Boolean, val travelCompanion: TravelCompanionUiModel) : TravelCompanionUiState()

    data class Editing(val travelCompanion: TravelCompanionUiModel, val isSubmitEnabled: Boolean) : TravelCompanionUiState()

    /** A shown companion that may not be changed now (the user is travelling). */
    object EditingBlocked : TravelCompanionUiState()

    data class CreatePass(
        val communityId: String,
        val travelCompanion: TravelCompanionUiModel,
        val passHolder: PassHolderUiModel?,
    ) : TravelCompanionUiState()

    data class Error(val error: ErrorDisplayModel) : TravelCompanionUiState()
}
