/*
 * A community's companion rules: an overall limit, limits per kind, one-time companion limits and
 * the rule that validates them.
 */
package com.zalririx.common.domain.model

data class CompanionsConfiguration(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val companions: List<CompanionConfiguration>,
    val oneTimeCompanions: List<OneTimeCompanionConfiguration>,
    val validationRule: OneTimeCompanionValidationRule,
)
