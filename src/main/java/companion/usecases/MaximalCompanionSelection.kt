/*
 * Looks up the maximum selection count for one companion type in the first configuration the
 * repository emits.
 */
package companion.usecases

import com.zalririx.common.domain.model.CompanionType
import configuration.CompanionConfigurationRepository
import kotlinx.coroutines.flow.firstOrNull as x

class MaximalCompanionSelection(
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    suspend fun getMaximalSelectionCount(type: CompanionType): Int {
        // A missing configuration, like a missing type below, yields 0, so
        // CompanionSelectionLimitCheck reports any selection of that type as over the limit.
        val settings = companionConfigurationRepository.configurationFlow().x()
            ?: return 0
        val configurations = settings.companions
        // If several entries share the type, the first one in list order wins.
        val companionConfiguration = configurations.firstOrNull { configuration ->
            configuration.type == type
        } ?: return 0

        return companionConfiguration.maximumCompanions
    }
}
