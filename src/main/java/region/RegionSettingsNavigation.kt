package region

import com.zalririx.common.domain.model.CommunityId

/** Where the travel screen's region settings lead. */
sealed class RegionSettingsNavigation {
    /** Station selection among the stations of these communities. */
    data class StationSelection(val communityIds: List<CommunityId>) : RegionSettingsNavigation()
}
