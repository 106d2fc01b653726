/*
 * Builds the state of a sheet that lists saved companions, chosen ones first, and turns taps into
 * choosing or dropping a companion. At construction one coroutine combines the companions, the
 * stored selections, the supported types and tariffs fetched once. Each result is written to
 * state, which uiState exposes, and a failed companion result becomes an Error state. Taps are
 * ignored while selectionAvailable is false, and only onSdkState changes it, so the screen has to
 * pass SDK states in. A new choice is checked against a total count and a per-type check before it
 * is stored, and a refusal replaces the state with an Error.
 */
package companionselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.selection.CompanionSelectionMapper
import app.companionselection.IsCompanionSelectionAvailable
import app.repository.RouteRepositoryImpl
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.SdkState
import com.zalririx.companions.domain.model.CompanionSelectionItem
import com.zalririx.companions.domain.model.CompanionSelections
import com.zalririx.companions.ui.list.model.MenuStyle
import com.zalririx.companions.ui.selection.model.CompanionSelectionItemUiModel
import com.zalririx.companions.ui.selection.model.CompanionSelectionUiState
import companion.data.SelectionRepository
import companion.selection.CompanionSelectionError
import companion.usecases.CompanionCountLoader
import companion.usecases.CompanionSelectionLimitCheck
import companion.usecases.DefaultCompanionTypes
import companion.usecases.SupportedCompanionTypes
import companions.CompanionRepositoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.SdkTrackingRepository

/**
 * The companion selection sheet: the user's saved companions, the chosen ones first. A tap chooses a companion for
 * the next journey or drops it; a choice over the community's limits (all companions, or those of its type) is
 * refused. Nothing changes while a journey is tracked.
 */
class CompanionSelectionViewModel(
    companionRepository: CompanionRepositoryApi,
    private val selectionRepository: SelectionRepository,
    tariffRepository: RouteRepositoryImpl,
    private val selectionLimitCheck: CompanionSelectionLimitCheck,
    private val companionCountLoader: CompanionCountLoader,
    supportedCompanionTypes: SupportedCompanionTypes,
    defaultCompanionTypes: DefaultCompanionTypes,
    private val isCompanionSelectionAvailable: IsCompanionSelectionAvailable,
    mapper: CompanionSelectionMapper,
    sdkTrackingRepository: SdkTrackingRepository,
) : ViewModel() {
    /**
     * Stays until all four combined flows have emitted once: no items, no types, and no companions
     * present.
     */
    private val state = MutableStateFlow<CompanionSelectionUiState>(CompanionSelectionUiState.Data(emptyList(), emptySet(), false))
    val uiState: StateFlow<CompanionSelectionUiState> = state

    val sdkState: Flow<SdkState> = sdkTrackingRepository.sdkState
    /**
     * True until the first onSdkState call, so taps are handled before any SDK state arrives.
     */
    private var selectionAvailable = true

    /**
     * Starts eagerly with people only, until the default types flow gives its first value.
     */
    val menuStyle: StateFlow<MenuStyle> = defaultCompanionTypes.defaultTypesFlow().map(::MenuStyle)
        .stateIn(viewModelScope, SharingStarted.Eagerly, MenuStyle(setOf(CompanionType.HUMAN)))

    init {
        // Fetches once, when the combine collects it; a failed fetch gives an empty list, so the
        // companions still show without tariffs.
        val tariffsFlow = flow { emit(tariffRepository.fetchAllTariffs().getOrDefault(emptyList())) }
        viewModelScope.launch {
            // combine waits for a value from each flow, then emits again on any change; the
            // collection lasts as long as viewModelScope.
            combine(
                companionRepository.companions, selectionRepository.selectionsFlow(), supportedCompanionTypes.supportedTypesFlow(), tariffsFlow,
            ) { result, selections, types, tariffs ->
                result.map { companions ->
                    val chosen = selections.map { it.id }.toSet()
                    // Companions whose id is among the saved selections go first; each part keeps
                    // the repository's order.
                    val (selected, unselected) = companions.partition { it.id in chosen }
                    // The last value says whether any companion exists at all, however many are
                    // chosen.
                    CompanionSelectionUiState.Data(
                        mapper.buildItems(CompanionSelections(selected, unselected), tariffs), types, companions.isNotEmpty(),
                    )
                }.getOrElse { CompanionSelectionUiState.Error(it) }
            }.collect { state.value = it }
        }
    }

    fun onSdkState(sdkState: SdkState) {
        selectionAvailable = isCompanionSelectionAvailable(sdkState)
    }

    fun onCompanionClick(item: CompanionSelectionItemUiModel) {
        // Taps on rows other than a companion are ignored.
        val companion = item as? CompanionSelectionItemUiModel.Companion ?: return
        if (!selectionAvailable) return
        if (companion.selected) {
            // Dropping needs no limit check, so it happens at once, by id.
            selectionRepository.remove(companion.id.value)
            return
        }
        viewModelScope.launch {
            // The selection as it would be after this tap, read when the coroutine runs: two
            // stored plus this one gives three; nothing is stored yet.
            val selection = selectionRepository.selectionsFlow().value + CompanionSelectionItem(companion.id, companion.companionType)
            val refusal = when {
                // The total is checked first: with getCompanionCount() at 3 and three already
                // chosen, a size of 4 is refused whatever the type.
                selection.size > companionCountLoader.getCompanionCount() -> CompanionSelectionError.MaxCompanionSelection
                // A false result from the type check means no refusal, so the choice is accepted.
                !selectionLimitCheck.countSelectedOfType(selection, companion.companionType) -> null
                else -> when (companion.companionType) {
                    CompanionType.BIKE -> CompanionSelectionError.MaxBikesCompanionSelection
                    CompanionType.DOG -> CompanionSelectionError.MaxDogsCompanionSelection
                    CompanionType.HUMAN -> CompanionSelectionError.MaxHumanCompanionSelection
                }
            }
            // An accepted choice is stored, and the stored selections come back through the
            // combine to rebuild the list.
            if (refusal == null) {
                selectionRepository.select(CompanionSelectionItem(companion.id, companion.companionType))
            } else {
                // The error replaces the list state and stays until one of the combined flows
                // emits again.
                state.value = CompanionSelectionUiState.Error(refusal)
            }
        }
    }
}
