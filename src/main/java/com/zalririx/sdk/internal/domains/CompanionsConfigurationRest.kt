/*
 * Decodes companion settings: a maximum companion count and the supported companion entries, both
 * required JSON keys since neither has a default.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CompanionsConfigurationRest(
    @SerialName("maximumCompanions") val maximumCompanions: Int,
    @SerialName("supportedCompanions") val supportedCompanions: List<SupportedCompanionConfigurationRest>
)
