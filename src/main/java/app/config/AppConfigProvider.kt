package app.config

import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig

/**
 * Gives a community the app's community config where the backend sent none.
 */
class AppConfigProvider {
    fun applyConfig(community: Community, config: CommunityConfig): Community =
        if (community.communityConfig != null) community else community.copy(communityConfig = config)
}
