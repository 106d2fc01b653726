/*
 * Removes a selection locally, then deletes the matching companion through the repository,
 * returning the result of the delete call.
 */
package companion.usecases

import companions.CompanionRepositoryApi
import companion.data.SelectionRepository

class SelectionDeleter(
    private val repository: CompanionRepositoryApi,
    private val selectionRepository: SelectionRepository
) {
    suspend fun deleteSelection(selectionId: String) = run {
        // This runs before the remote delete, so if deleteCompanion throws, the local selection is
        // already gone.
        selectionRepository.remove(selectionId)
        repository.deleteCompanion(selectionId)
    }
}
