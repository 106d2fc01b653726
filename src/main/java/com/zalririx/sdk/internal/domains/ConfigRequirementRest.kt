/*
 * Wire values required, optional and notAvailable, converted one to one by
 * CompanionsConfigurationRestConverter.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConfigRequirementRest {
    @SerialName("required") REQUIRED,
    @SerialName("optional") OPTIONAL,
    @SerialName("notAvailable") NOT_AVAILABLE,
}
