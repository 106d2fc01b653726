package app.communities

import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.Community

/**
 * Loads every community into the repository's cache.
 */
class LoadAllCommunities(private val communitiesRepository: CommunitiesRepository) {
    suspend fun execute(): Result<List<Community>> = communitiesRepository.loadCommunities()
}
