/*
 * Maps the wire companions configuration to the public one. maximumCompanions is copied as is.
 * Each supported entry is matched on its type string, and its passes requirement is converted from
 * one enum to the other. Entries whose type is not exactly human, bike or dog become null, and
 * mapNotNull drops them; types ["human","cat"] yield one Human entry.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest

/**
 * Turns the wire companions configuration into the public one. Companion kinds this SDK does not
 * know are left out.
 */
internal object CompanionsConfigurationRestConverter {

    fun toDomain(rest: CompanionsConfigurationRest): CompanionsConfiguration =
        CompanionsConfiguration(
            maximumCompanions = rest.maximumCompanions,
            supportedCompanions = rest.supportedCompanions.mapNotNull { toDomain(it) },
        )

    private fun toDomain(rest: SupportedCompanionConfigurationRest): SupportedCompanionConfiguration? {
        // Passes are converted before the type is checked, even for entries that are then dropped.
        val passes = toDomain(rest.passes)
        return when (rest.type) {
            "human" -> SupportedCompanionConfiguration.Human(rest.maximumCompanions, passes)
            "bike" -> SupportedCompanionConfiguration.Bike(rest.maximumCompanions, passes)
            "dog" -> SupportedCompanionConfiguration.Dog(rest.maximumCompanions, passes)
            else -> null
        }
    }

    /**
     * This is an exhaustive when over the enum, so a new ConfigRequirementRest constant stops
     * compilation until it is mapped here.
     */
    private fun toDomain(rest: ConfigRequirementRest): ConfigRequirement = when (rest) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }
}
