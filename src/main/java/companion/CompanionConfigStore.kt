package companion

import configuration.CompanionConfigurationRepository

/**
 * Holds the companion configuration repository.
 */
internal class CompanionConfigStore(private val companionConfigurationRepository: CompanionConfigurationRepository)
