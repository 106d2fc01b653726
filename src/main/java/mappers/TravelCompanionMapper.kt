/*
 * Converts a saved travel companion into the details screen's model, keeping its id.
 */
package mappers

import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.details.model.TravelCompanionUiModel

class TravelCompanionMapper {
    /**
     * A human without a display name falls back to first and last joined by a space, untrimmed. A
     * dog or bike without one gets an empty name.
     */
    fun map(companion: TravelCompanion): TravelCompanionUiModel = when (companion) {
        is TravelCompanion.HumanCompanion -> TravelCompanionUiModel(
            companion.id.value, CompanionType.HUMAN, companion.displayName ?: "${companion.firstName} ${companion.lastName}",
            companion.firstName, companion.lastName, companion.dateOfBirth,
        )
        is TravelCompanion.DogCompanion -> TravelCompanionUiModel(companion.id.value, CompanionType.DOG, companion.displayName.orEmpty())
        is TravelCompanion.BikeCompanion -> TravelCompanionUiModel(companion.id.value, CompanionType.BIKE, companion.displayName.orEmpty())
    }
}
