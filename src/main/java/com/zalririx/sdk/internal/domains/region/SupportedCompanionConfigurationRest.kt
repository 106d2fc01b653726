/*
 * Describes a companion configuration decoded from JSON by kotlinx.serialization, with each
 * property read from the key named in its SerialName.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The passes requirement must hold a value, while dateOfBirth, firstName and lastName may be null.
 */
@Serializable
internal data class SupportedCompanionConfigurationRest(
    @SerialName("type")
    val type: String,
    @SerialName("maximumCompanions")
    val maximumCompanions: Int,
    @SerialName("passes")
    val passes: ConfigRequirementRest,
    @SerialName("dateOfBirth")
    val dateOfBirth: ConfigRequirementRest?,
    @SerialName("firstName")
    val firstName: ConfigRequirementRest?,
    @SerialName("lastName")
    val lastName: ConfigRequirementRest?,
)
