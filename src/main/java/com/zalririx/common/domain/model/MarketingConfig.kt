/*
 * Marketing settings that hold the member-get-member campaign credit.
 */
package com.zalririx.common.domain.model

data class MarketingConfig(
    val mgmCampaignAmount: MgmCampaignAmount,
)
