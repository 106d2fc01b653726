/*
 * Maps every configuration emission to the set of companion types it lists; DefaultCompanionTypes
 * builds on this set and falls back to HUMAN when it is empty.
 */
package companion.usecases

import com.zalririx.common.domain.model.CompanionType
import configuration.CompanionConfigurationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SupportedCompanionTypes(
    private val companionConfigurationRepository: CompanionConfigurationRepository
) {
    fun supportedTypesFlow(): Flow<Set<CompanionType>> =
        companionConfigurationRepository.configurationFlow().map {
            // A null configuration gives an empty set; duplicates collapse.
            it?.companions.orEmpty().map { c ->
                c.type
            }.toSet()
        }
}
