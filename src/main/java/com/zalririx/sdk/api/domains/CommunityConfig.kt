package com.zalririx.sdk.api.domains

/**
 * What a community asks of its users' profiles and offers them.
 */
interface CommunityConfig {
    fun firstName(): ConfigRequirement
    fun lastName(): ConfigRequirement
    fun dateOfBirth(): ConfigRequirement
    fun financeEmail(): ConfigRequirement
    fun dailyReceipt(): DailyReceiptConfigRequirement
    fun fareType(): FareTypeConfigRequirement
    fun classLevel(): ClassLevelConfigRequirement
    fun showClassLevel(): Boolean
    fun mgmCampaignAmount(): MgmCampaignAmount?
    fun companions(): CompanionsConfiguration
}
