package app.repository

import repository.UserDetailsRepository

/** Gives a newly signed-in user an original community when the app offers only one. */
class CommunitiesModuleRepository(
    private val communitiesRepository: CommunitiesRepository,
    private val userDetailsRepository: UserDetailsRepository,
) {
    /** Saves the only community as the user's original one; false when there is a choice to make or saving failed. */
    suspend fun setOriginalCommunity(): Boolean {
        val community = communitiesRepository.loadCommunities().getOrNull()?.singleOrNull() ?: return false
        return userDetailsRepository.saveCommunity(community.communityId).isSuccess
    }
}
