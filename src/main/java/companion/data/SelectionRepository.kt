package companion.data

import com.zalririx.companions.domain.model.CompanionSelectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The saved companions chosen to travel with the user, kept while the app runs. */
class SelectionRepository {
    private val selections = MutableStateFlow<List<CompanionSelectionItem>>(emptyList())

    fun selectionsFlow(): StateFlow<List<CompanionSelectionItem>> = selections

    fun select(item: CompanionSelectionItem) {
        selections.value = selections.value.filterNot { it.id == item.id } + item
    }

    /** Drops the companion with this id from the selection; an unknown id leaves it as it was. */
    fun remove(companionId: String) {
        selections.value = selections.value.filterNot { it.id.value == companionId }
    }
}
