package com.zalririx.common.domain.model

/**
 * Which user details a region asks for.
 */
data class UserConfig(
    val firstName: ConfigRequirement,
    val lastName: ConfigRequirement,
    val dateOfBirth: ConfigRequirement,
    val financeEmail: ConfigRequirement,
    val dailyReceipt: DailyReceiptRequirement,
    val appRatingPromptConfig: AppRatingPromptConfig?,
)

/**
 * Whether to ask for an app rating, and after how many journeys.
 */
data class AppRatingPromptConfig(
    val showAppRatingPrompt: Boolean,
    val requiredNumberOfJourneys: Int,
)
