/*
 * Gives a synchronous snapshot of the repository's current selections by reading the flow's value,
 * without suspending or collecting.
 */
package companion.usecases

import com.zalririx.companions.domain.model.CompanionSelectionItem
import companion.data.SelectionRepository

class CurrentSelections(
    private val repository: SelectionRepository
) {
    fun getSelections(): List<CompanionSelectionItem> = repository.selectionsFlow().value
}
