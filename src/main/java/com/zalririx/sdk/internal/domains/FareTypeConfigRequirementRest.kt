/*
 * Wire values the backend sends for whether a fare type can be chosen or is fixed to full or half
 * fare.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class FareTypeConfigRequirementRest {
    @SerialName("available") AVAILABLE,
    @SerialName("fixedFull") FIXED_FULL,
    @SerialName("fixedHalf") FIXED_HALF,
}
