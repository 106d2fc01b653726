package com.zalririx.common.domain.model

/**
 * How many one-time companions of [companionType] may travel along, with the label and the
 * description shown for them.
 */
data class OneTimeCompanionConfiguration(
    val companionType: OneTimeTravelerType,
    val maximumCompanions: Int,
    val label: String?,
    val description: String?,
)
