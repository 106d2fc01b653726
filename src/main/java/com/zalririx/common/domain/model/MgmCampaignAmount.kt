package com.zalririx.common.domain.model

/**
 * The credit a member-get-member campaign gives, and its text for the user.
 */
data class MgmCampaignAmount(
    val amount: Money,
    val currencyId: CurrencyId?,
    val descriptionText: String,
)
