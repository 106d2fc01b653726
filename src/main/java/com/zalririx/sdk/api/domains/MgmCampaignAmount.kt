package com.zalririx.sdk.api.domains

import kotlinx.serialization.Serializable

/**
 * The amount a member-gets-member campaign credits, and its currency.
 */
@Serializable
data class MgmCampaignAmount(
    /** In ten-thousandths of the currency's unit. */
    val amount: Int,
    val currency: String?,
)
