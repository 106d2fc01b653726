package com.zalririx.common.domain.model

/**
 * How many companions of [type] may travel along, and whether they can hold passes.
 */
data class CompanionConfiguration(
    val type: CompanionType,
    val maximumCompanions: Int,
    val isPassable: Boolean,
)
