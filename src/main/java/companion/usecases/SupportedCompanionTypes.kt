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
            // A null configuration or list gives an empty set; entries without a type are dropped
            // and duplicates collapse.
            it?.companionConfigurations.orEmpty().mapNotNull { c ->
                c.type
            }.toSet()
        }
}
