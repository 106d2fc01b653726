package companion.usecases

import configuration.CompanionConfigurationRepository
import sk.x

class CompanionCountLoader(
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    /**
     * Gives 0 when the configuration or its companion count is null.
     */
    suspend fun getCompanionCount(): Int = companionConfigurationRepository.configurationFlow().x()?.companionCount ?: 0
}
