/*
 * Holds deserialized user configuration, where each profile field and the daily receipt carries
 * its own requirement object.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import com.zalririx.sdk.internal.domains.DailyReceiptConfigRequirementRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The appRatingPrompt JSON key maps to appRatingPromptConfig, which accepts null.
 */
@Serializable
internal data class UserConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    @SerialName("appRatingPrompt") val appRatingPromptConfig: AppRatingPromptConfigRest?
)
