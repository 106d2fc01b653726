/*
 * Checks whether the selections of one companion type exceed the per-type maximum that
 * MaximalCompanionSelection reads from the configuration.
 */
package companion.usecases

import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.CompanionSelectionItem

class CompanionSelectionLimitCheck(
    private val getMaximalCompanionSelectionPerType: MaximalCompanionSelection
) {
    suspend fun countSelectedOfType(
        selections: List<CompanionSelectionItem>,
        companionType: CompanionType
    ): Boolean {
        val selectedOfType = selections.filter { it.type == companionType }.size
        val maxAllowed = getMaximalCompanionSelectionPerType.getMaximalSelectionCount(companionType)
        // The comparison is strictly greater: 3 selected with a maximum of 2 gives true, while 2
        // of 2 gives false.
        return selectedOfType > maxAllowed
    }
}
