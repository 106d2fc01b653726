package companion.usecases

import com.zalririx.companions.domain.model.TravelCompanion
import companions.CompanionRepositoryApi

class UpdateCompanionUseCase(private val repository: CompanionRepositoryApi) {
    /** Stores the edited companion under its id and gives back the stored one. */
    suspend operator fun invoke(companion: TravelCompanion): Result<TravelCompanion> = repository.updateCompanion(companion)
}
