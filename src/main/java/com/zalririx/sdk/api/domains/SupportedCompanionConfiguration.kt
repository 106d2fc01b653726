package com.zalririx.sdk.api.domains

/**
 * One kind of companion a community allows: how many, and whether it may hold passes.
 */
sealed class SupportedCompanionConfiguration {
    abstract val maximumCompanions: Int
    abstract val passes: ConfigRequirement

    data class Human(override val maximumCompanions: Int, override val passes: ConfigRequirement) :
        SupportedCompanionConfiguration()

    data class Bike(override val maximumCompanions: Int, override val passes: ConfigRequirement) :
        SupportedCompanionConfiguration()

    data class Dog(override val maximumCompanions: Int, override val passes: ConfigRequirement) :
        SupportedCompanionConfiguration()
}
