package app.repository

import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityId
import kotlinx.coroutines.flow.Flow

/**
 * The communities the user can travel in and the one currently chosen; app/community/CommunityRepositoryImpl
 * implements it.
 */
interface CommunitiesRepository {
    suspend fun loadCommunities(): Result<List<Community>>

    suspend fun isClassLevelVisible(communityId: CommunityId?): Boolean

    suspend fun getCommunity(communityId: CommunityId?, forceRefresh: Boolean = false): Result<Community>

    fun clear()

    fun getCurrentCommunityFlow(): Flow<Community>

    fun setCurrentCommunity(community: Community)

    /** The app config of the current community, again whenever the community changes. */
    fun observeAppConfig(): Flow<AppConfig>
}
