/*
 * Groups a region's companion settings: a flag for one-time companions, an Int cap, separate lists
 * of supported regular and one-time companion configurations, and a validation rule for one-time
 * companions.
 */
package com.zalririx.common.domain.model

data class RegionCompanionsConfiguration(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val supportedCompanions: List<CompanionConfiguration>,
    val supportedOneTimeCompanions: List<OneTimeCompanionConfiguration>,
    val validationRule: OneTimeCompanionValidationRule,
)
