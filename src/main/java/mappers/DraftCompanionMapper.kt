/*
 * Turns an unsaved companion draft into the details screen's model, with a null id.
 */
package mappers

import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.ui.details.model.TravelCompanionUiModel

class DraftCompanionMapper {
    /**
     * A human's name is first and last joined by a space and then trimmed, so "Ann" with an empty
     * last name gives "Ann", not "Ann ".
     */
    fun map(draft: DraftCompanion): TravelCompanionUiModel = when (draft) {
        is DraftCompanion.Human -> TravelCompanionUiModel(
            null, CompanionType.HUMAN, "${draft.firstName} ${draft.lastName}".trim(), draft.firstName, draft.lastName, draft.dateOfBirth,
        )
        is DraftCompanion.Dog -> TravelCompanionUiModel(null, CompanionType.DOG, draft.displayName)
        is DraftCompanion.Bike -> TravelCompanionUiModel(null, CompanionType.BIKE, draft.displayName)
    }
}
