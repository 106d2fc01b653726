package companion

import app.repository.CompanionConfigurationRepository

/**
 * Holds the companion configuration repository.
 */
internal class CompanionConfigStore(private val companionConfigurationRepository: CompanionConfigurationRepository)
