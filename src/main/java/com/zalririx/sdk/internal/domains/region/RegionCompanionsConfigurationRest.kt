/*
 * Decodes a region's companion settings from JSON, with maximumCompanions as the only required
 * key.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every other key may be absent: the flag reads false and each list reads empty, so an object
 * holding just maximumCompanions decodes.
 */
@Serializable
internal data class RegionCompanionsConfigurationRest(
    @SerialName("usesOneTimeCompanions") val usesOneTimeCompanions: Boolean = false,
    @SerialName("maximumCompanions") val maximumCompanions: Int,
    @SerialName("supportedCompanions")
    val supportedCompanions: List<SupportedCompanionConfigurationRest> = emptyList(),
    @SerialName("supportedOneTimeCompanions")
    val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfigurationRest> = emptyList(),
    @SerialName("customValidations") val customValidations: List<String> = emptyList(),
)
