package com.zalririx.common.domain.model

/**
 * Which user details a community asks for, and its ticket and companion rules.
 */
data class CommunityConfig(
    val firstName: ConfigRequirement,
    val lastName: ConfigRequirement,
    val dateOfBirth: ConfigRequirement,
    val financeEmail: ConfigRequirement,
    val dailyReceipt: DailyReceiptRequirement,
    val fareType: FareTypeRequirement,
    val classLevel: ClassLevelRequirement,
    val showClassLevel: Boolean,
    val mgmCampaignAmount: MgmCampaignAmount?,
    val companionsConfiguration: CompanionsConfiguration,
)
