package app.passes

import logging.Logger2
import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.Community

/**
 * Fetches the community from the repository.
 */
class CommunityFetcher(private val communitiesRepository: CommunitiesRepository) {
    /**
     * Returns the [Community] if the repository returns exactly one, otherwise null.
     */
    suspend fun fetchCommunity(): Community? {
        val communities = communitiesRepository.loadCommunities()
        // A failure is logged and then returns null, like any non-single result.
        communities.exceptionOrNull()?.let { Logger2.error(it, "Cannot retrieve communities") }
        // Zero or several communities also give null.
        return communities.getOrNull()?.takeIf { it.size == 1 }?.first()
    }
}
