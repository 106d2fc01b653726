/*
 * Forwards a selection id to the repository's getCompanion and returns that call's result.
 */
package companion.usecases

import companions.CompanionRepositoryApi

class SelectionClearer(
    private val repository: CompanionRepositoryApi
) {
    suspend fun clearSelection(selectionId: String) = repository.getCompanion(selectionId)
}
