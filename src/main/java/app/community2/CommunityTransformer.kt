package app.community2

import com.zalririx.common.domain.model.Community

/**
 * A step applied to each community after it is mapped from the SDK (PassThroughCommunityMapper keeps it as it is).
 */
interface CommunityTransformer {
    fun transform(community: Community): Community
}
