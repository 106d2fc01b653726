package passes

import app.communityimage.GetCommunityImageUseCase
import app.repository.CommunitiesRepository
import com.zalririx.common.ui.model.CommunityDrawableUiModel
import kotlinx.coroutines.flow.first

/**
 * The picture of a traveller's VVV year pass on the ticket: the card of the community that issues it, the
 * current one (its image, as the region screens show it); none when the community has no image.
 */
class VvvYearPassImageBuilder(
    private val communitiesRepository: CommunitiesRepository,
    private val getCommunityImage: GetCommunityImageUseCase,
) {
    suspend fun build(passNumber: String): CommunityDrawableUiModel? {
        val community = communitiesRepository.getCurrentCommunityFlow().first()
        logging.Logger.debug("Year pass $passNumber of ${community.communityId.value}")
        return getCommunityImage.execute(community.communityImages, community.communityId).image
    }
}
