package com.zalririx.companions.ui.selection.model

import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.CompanionType
import companion.selection.CompanionSelectionError

/** A row of the companion selection sheet: a saved companion, or the hint between the chosen and the other companions. */
sealed class CompanionSelectionItemUiModel {
    data class Companion(
        val id: CompanionId,
        val name: String,
        val selected: Boolean,
        val companionType: CompanionType,
        val passesList: String,
        val error: CompanionSelectionError?,
    ) : CompanionSelectionItemUiModel()

    data object Helper : CompanionSelectionItemUiModel()
}
