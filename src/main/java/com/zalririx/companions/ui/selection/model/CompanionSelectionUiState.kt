package com.zalririx.companions.ui.selection.model

import com.zalririx.common.domain.model.CompanionType

/** What the companion selection sheet shows. */
sealed class CompanionSelectionUiState {
    /** [sections]: the companion types the community lets travel along; a companion of another type can't be chosen. */
    data class Data(
        val companions: List<CompanionSelectionItemUiModel>,
        val sections: Set<CompanionType>,
        val hasCompanions: Boolean,
    ) : CompanionSelectionUiState()

    /** Not a data class: the same refusal twice is shown twice. */
    class Error(val error: Throwable?) : CompanionSelectionUiState()
}
