package selection

import app.repository.CommunitiesRepository
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.Station

/** The community a check-in at a station starts in: the first community that serves the station. */
class CommunityUseCase(private val communitiesRepository: CommunitiesRepository) {
    suspend fun getSelectedCommunity(station: Station): Community =
        communitiesRepository.getCommunity(station.communities.first()).getOrThrow()
}
