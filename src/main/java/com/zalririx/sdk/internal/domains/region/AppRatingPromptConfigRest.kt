/*
 * Decodes the app rating prompt settings from JSON; neither field has a default, so both keys must
 * be present.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AppRatingPromptConfigRest(
    @SerialName("showAppRatingPrompt") val showAppRatingPrompt: Boolean,
    @SerialName("requiredNumberOfJourneys") val requiredNumberOfJourneys: Int,
)
