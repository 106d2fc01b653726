package usecases

import com.zalririx.common.domain.model.Community

/**
 * The communities in the order they are offered to choose from: by the name the user sees.
 */
class GetOrderedCommunitiesUseCase {
    fun order(communities: List<Community>): List<Community> = communities.sortedBy { it.displayName }
}
