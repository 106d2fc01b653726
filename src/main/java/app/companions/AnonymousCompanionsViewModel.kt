/*
 * Turns the current companion selection into per-type row models and forwards plus and minus
 * presses to add and remove use cases. Three sources feed the state: the selection flow, a flag
 * saying whether the selection may be changed, and the traveler's fare type, resolved once.
 * Whenever the selection or the flag emits, the whole row list is rebuilt. Count, button
 * enablement and description are derived for each configured type. Clicks do not touch local
 * state: the change is expected to come back through the selection flow.
 */
package app.companions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion2.AnonymousCompanionAdder
import app.companion2.AnonymousCompanionRemover
import app.companion2.CompanionConfigurationFlow
import app.companion2.FareTypeProvider
import app.companion2.TrackingStateProvider
import com.zalririx.common.domain.model.FareType
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionsUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import traveler.CompanionsSelectionState as TravelerSelection

class AnonymousCompanionsViewModel(
    getAnonymousCompanionsSelection: CompanionConfigurationFlow,
    addAnonymousCompanion: AnonymousCompanionAdder,
    deleteAnonymousCompanion: AnonymousCompanionRemover,
    canModifyAnonymousCompanionsSelection: TrackingStateProvider,
    getTravelerFareType: FareTypeProvider,
) : ViewModel() {
    private val selectionUseCase = getAnonymousCompanionsSelection
    private val addCompanionUseCase = addAnonymousCompanion
    private val deleteCompanionUseCase = deleteAnonymousCompanion
    private val canModifySelectionUseCase = canModifyAnonymousCompanionsSelection
    private val travelerFareTypeUseCase = getTravelerFareType

    /**
     * Emits a single value and completes, and combine keeps reusing that value for every later
     * emission of the other two flows.
     */
    private val fareTypeFlow: Flow<FareType?> = flow {
        emit(travelerFareTypeUseCase.resolveFareType())
    }

    /**
     * Sharing starts eagerly in viewModelScope, so the screen sees an empty companion list until
     * all three sources have emitted at least once.
     */
    val uiState: StateFlow<AnonymousCompanionsUiModel> = combine(
        selectionUseCase.companionsFlow(),
        canModifySelectionUseCase.trackingStateFlow(),
        fareTypeFlow,
    ) { selection, canModifySelection, fareType ->
        AnonymousCompanionsUiModel(
            companions = selection.configurations.map { configuration ->
                val type = configuration.companionType
                // Counts the selected travelers equal to this row's type, so with travelers [Dog,
                // Dog, Child] the Dog row shows 2.
                val selectedTravelers = selection.travelers.count { it == configuration.companionType }
                val description = buildDescription(configuration)
                // Minus is disabled at zero, so the count never goes below zero from this screen.
                val isMinusEnabled = selectedTravelers > 0 && canModifySelection
                val isPlusEnabled = canAddCompanion(
                    configuration,
                    selection,
                    canModifySelection,
                    fareType,
                )
                AnonymousCompanionUiModel(
                    title = configuration.label.orEmpty(),
                    description = description,
                    count = selectedTravelers,
                    minusButtonEnabled = isMinusEnabled,
                    plusButtonEnabled = isPlusEnabled,
                    type = type,
                )
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AnonymousCompanionsUiModel(companions = emptyList())
    )

    /**
     * Plus is enabled only when all four checks pass: the type is below its own maximum, the whole
     * selection is below its traveler maximum, the rule check passes, and modification is allowed.
     * For example, with maximumCompanions 2, one of this type, maxTravelers 5 and 3 travelers, the
     * limit checks pass.
     */
    private fun canAddCompanion(
        configuration: OneTimeCompanionConfiguration,
        selection: TravelerSelection,
        canModifySelection: Boolean,
        fareType: FareType?,
    ): Boolean {
        val numTravelers = selection.travelers.size
        val numCompanionsOfType = selection.travelers.count { it == configuration.companionType }
        // Under RKRP, the distinct selected types other than the traveler's own fare type may
        // number at most two. Example: fare FULL maps to Adult, and travelers [Child, Dog, Dog]
        // give the other types {Child, Dog}, which is two. Adding a Bike, which has a count of 0,
        // is then blocked, but another Dog is allowed because its count is 1. With a null fare
        // type, every selected type counts as other.
        val validateRule = when (selection.rule) {
            OneTimeCompanionValidationRule.RKRP -> {
                val travellersFareType = fareType.fareTypeToTravelerType()
                val otherTypes = selection.travelers.distinct().filter { it != travellersFareType }
                val tooManyOtherCompanions = otherTypes.size >= 2
                val trying2ndOtherType = configuration.companionType != travellersFareType
                !(trying2ndOtherType && tooManyOtherCompanions &&
                        numCompanionsOfType == 0)
            }

            else -> true
        }
        // The strict comparisons disable plus as soon as a count reaches its limit.
        return configuration.maximumCompanions > numCompanionsOfType
                && selection.maxTravelers > numTravelers
                && validateRule
                && canModifySelection
    }

    /**
     * Returns null when the configuration has no description, so the row shows none. Dog and Bike
     * get a link to a fixed help page, and every other type gets plain text.
     */
    private fun buildDescription(configuration: OneTimeCompanionConfiguration): AnonymousCompanionUiModel.Description? {
        val description = configuration.description ?: return null
        return when (configuration.companionType) {
            is OneTimeTravelerType.Dog -> AnonymousCompanionUiModel.Description.Link(
                description,
                "https://www.travelcard.example/app/help/bring-dogs"
            )

            is OneTimeTravelerType.Bike -> AnonymousCompanionUiModel.Description.Link(
                description,
                "https://www.travelcard.example/app/help/bring-bikes"
            )

            else -> AnonymousCompanionUiModel.Description.Text(description)
        }
    }

    /**
     * Only FULL and CHILD map to a traveler type; any other fare, or a null one, yields null.
     */
    private fun FareType?.fareTypeToTravelerType(): OneTimeTravelerType? {
        return when (this) {
            FareType.FULL -> OneTimeTravelerType.Adult()
            FareType.CHILD -> OneTimeTravelerType.Child()
            else -> null
        }
    }

    /**
     * The updated count arrives later through the selection flow, not from this call.
     */
    fun onMinusClick(type: OneTimeTravelerType) {
        deleteCompanionUseCase.removeAnonymousCompanion(type)
    }

    fun onPlusClick(type: OneTimeTravelerType) {
        addCompanionUseCase.addAnonymousCompanion(type)
    }

    companion object
}
