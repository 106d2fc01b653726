package configuration

import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.CompanionsConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The companion settings of the current community, as its app config gives them. */
class CompanionConfigurationRepository(private val communitiesRepository: CommunitiesRepository) {
    fun configurationFlow(): Flow<CompanionsConfiguration?> =
        communitiesRepository.observeAppConfig().map { it.companionsConfiguration }
}
