/*
 * Passes a companion id to the repository and returns its config result.
 */
package app.traveler

class CompanionLoader(
    private val repository: GalneTorConfigSource
) {
    suspend fun loadCompanion(id: String) =
        repository.getGalneTorConfig(id)
}
