package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MarketingConfigRest(
    @SerialName("mgmCampaignAmount") val mgmCampaignAmount: AmountRest? = null,
) {
    /** An amount in ten-thousandths of the currency's unit, and its ISO 4217 code. */
    @Serializable
    internal data class AmountRest(
        @SerialName("value") val value: Int,
        @SerialName("currency") val currency: String,
    )
}
