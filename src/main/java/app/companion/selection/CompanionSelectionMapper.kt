/*
 * Turns a companion selection into the rows of a selection list. buildItems converts the selected
 * and then the unselected companions through toUiModel. toUiModel picks a display name, a type tag
 * and a formatted pass list for each companion variant. Resources supplies the fallback names, and
 * the injected formatter renders each companion's passes against the tariffs passed in.
 */
package app.companion.selection

import android.content.res.Resources

import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.Tariff
import com.zalririx.common.resources.R
import com.zalririx.companions.domain.model.CompanionSelections
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.selection.model.CompanionSelectionItemUiModel

import passes.GetFormattedPassesNames

class CompanionSelectionMapper(
    private val resources: Resources,
    private val getFormattedPassesNames: GetFormattedPassesNames
) {
    /**
     * Every branch sets error to null. A missing displayName falls back to a per-type string
     * resource. For a person, first and last name are joined with a space, and an empty pair gives
     * " ", which is blank, so the person fallback is used.
     */
    private fun toUiModel(
        companion: TravelCompanion,
        selected: Boolean,
        tariffs: List<Tariff>,
    ): CompanionSelectionItemUiModel.Companion {
        // The when has no else branch, so it compiles only while these three variants cover every
        // TravelCompanion, and a new subtype needs its own branch here.
        return when (companion) {
            is TravelCompanion.BikeCompanion -> CompanionSelectionItemUiModel.Companion(
                id = companion.id,
                name = companion.displayName ?: resources.getString(R.string.CompanionNameFallbackBike),
                selected = selected,
                companionType = CompanionType.BIKE,
                passesList = getFormattedPassesNames.format(companion.passes, tariffs),
                error = null
            )
            is TravelCompanion.DogCompanion -> CompanionSelectionItemUiModel.Companion(
                id = companion.id,
                name = companion.displayName ?: resources.getString(R.string.CompanionNameFallbackDog),
                selected = selected,
                companionType = CompanionType.DOG,
                passesList = getFormattedPassesNames.format(companion.passes, tariffs),
                error = null
            )
            is TravelCompanion.HumanCompanion -> CompanionSelectionItemUiModel.Companion(
                id = companion.id,
                name = "${companion.firstName} ${companion.lastName}".takeUnless { it.isBlank() }
                    ?: resources.getString(R.string.CompanionNameFallbackPerson),
                selected = selected,
                companionType = CompanionType.HUMAN,
                passesList = getFormattedPassesNames.format(companion.passes, tariffs),
                error = null
            )
        }
    }

    // Selected companions first, then the helper item, then the unselected companions
    fun buildItems(
        companions: CompanionSelections,
        tariffs: List<Tariff>,
    ): List<CompanionSelectionItemUiModel> {
        // With 2 selected and 3 unselected companions this yields 6 items with Helper at index 2.
        // With nothing selected, Helper is the first item.
        val items = mutableListOf<CompanionSelectionItemUiModel>()
        items += companions.selected.map { toUiModel(it, true, tariffs) }
        items += CompanionSelectionItemUiModel.Helper
        items += companions.unselected.map { toUiModel(it, false, tariffs) }
        return items
    }

}
