/*
 * Wire values the backend sends for whether daily receipts can be chosen or are fixed on or off.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class DailyReceiptConfigRequirementRest {
    @SerialName("available") AVAILABLE,
    @SerialName("fixedEnabled") FIXED_ENABLED,
    @SerialName("fixedDisabled") FIXED_DISABLED,
}
