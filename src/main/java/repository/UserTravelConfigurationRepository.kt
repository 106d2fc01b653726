package repository

import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.UserTravelConfiguration

/**
 * The user's travel settings per community. Neither the SDK nor the backend's endpoints give them, so no community
 * has any yet and callers fall back to having no fare type.
 */
class UserTravelConfigurationRepository {
    @Suppress("UNUSED_PARAMETER")
    fun getUserTravelConfiguration(communityId: CommunityId): UserTravelConfiguration? = null
}
