package com.zalririx.sdk.api.domains

/**
 * How many companions a community allows, and of which kinds.
 */
data class CompanionsConfiguration(
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfiguration>,
)
