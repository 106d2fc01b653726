package companion.usecases

import com.zalririx.companions.domain.model.TravelCompanion

class IsEditedCompanionValidUseCase {
    /** The same rule as for a new companion: names may not be blank. */
    operator fun invoke(companion: TravelCompanion): Boolean = when (companion) {
        is TravelCompanion.HumanCompanion -> companion.firstName.isNotBlank() && companion.lastName.isNotBlank()
        is TravelCompanion.DogCompanion -> !companion.displayName.isNullOrBlank()
        is TravelCompanion.BikeCompanion -> !companion.displayName.isNullOrBlank()
    }
}
