/*
 * Looks up the fare type for the user's community by waiting for the first app config and then
 * fetching that community's travel configuration. A missing community id or a missing
 * configuration yields null.
 */
package app.companion2

import com.zalririx.common.domain.model.FareType
import kotlinx.coroutines.flow.first
import app.repository.CommunitiesRepository
import repository.UserTravelConfigurationRepository

class FareTypeProvider(
    private val communitiesRepository: CommunitiesRepository,
    private val userTravelConfigurationRepository: UserTravelConfigurationRepository
) {

    suspend fun resolveFareType(): FareType? {
        val appConfig = communitiesRepository.observeAppConfig().first()
        val communityId = appConfig.communityId ?: return null

        val fareTypeConfiguration = userTravelConfigurationRepository.getUserTravelConfiguration(communityId)
        return fareTypeConfiguration?.fareType
    }
}
