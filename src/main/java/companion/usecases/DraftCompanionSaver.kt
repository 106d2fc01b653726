/*
 * Passes a draft companion to the repository's createCompanion and returns whatever that call
 * returns.
 */
package companion.usecases

import com.zalririx.companions.domain.model.DraftCompanion
import companions.CompanionRepositoryApi

class DraftCompanionSaver(
    private val repository: CompanionRepositoryApi
) {
    suspend fun saveDraft(companion: DraftCompanion) = repository.createCompanion(companion)
}
