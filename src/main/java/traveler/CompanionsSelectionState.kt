package traveler

import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule

/**
 * The one-time companions the current community offers ([configurations]), those chosen ([travelers], one entry a
 * traveller), how many may travel along in all and the community's extra rule.
 */
data class CompanionsSelectionState(
    val configurations: List<OneTimeCompanionConfiguration>,
    val travelers: List<OneTimeTravelerType>,
    val maxTravelers: Int,
    val rule: OneTimeCompanionValidationRule,
)
