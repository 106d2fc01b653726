/*
 * Returns maximumCompanions from the first emitted configuration, or 0 when that emission is null
 * or the flow ends without emitting.
 */
package companion.usecases

import configuration.CompanionConfigurationRepository
import kotlinx.coroutines.flow.firstOrNull as x

class CompanionCountLoader(
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    suspend fun getCompanionCount(): Int = companionConfigurationRepository.configurationFlow().x()?.maximumCompanions ?: 0
}
