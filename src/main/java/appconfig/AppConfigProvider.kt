package appconfig

import com.zalririx.common.domain.model.AppConfig
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig

/** Builds the app config of a community; app/config3/AppConfigFactory implements it. */
interface AppConfigProvider {
    suspend fun createAppConfig(community: Community, communityConfig: CommunityConfig): AppConfig
}
