/*
 * A serializable REST model of a community's configuration that also acts as the domain
 * CommunityConfig, so no separate mapping object is needed. kotlinx.serialization decodes the JSON
 * into the properties, and callers then read them through the interface getters. Each getter
 * converts its REST value to the domain type on every call, and no result is stored. Companions
 * are converted by CompanionsConfigurationRestConverter, mgmCampaignAmount is passed through
 * unchanged, and showClassLevel gets a default.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.MgmCampaignAmount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with default Json settings every key must be in the payload,
 * including the nullable ones, which then accept an explicit null. The companions property is read
 * from and written to the "companionsConfig" key.
 */
@Serializable
internal data class CommunityConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    val fareType: FareTypeConfigRequirementRest,
    val classLevel: ClassLevelConfigRequirementRest,
    val mgmCampaignAmount: MgmCampaignAmount?,
    val showClassLevel: Boolean?,
    @SerialName(value = "companionsConfig")
    val companions: CompanionsConfigurationRest
) : CommunityConfig {

    override fun classLevel(): ClassLevelConfigRequirement {
        // Each when here is a returned expression with no else branch, so it compiles only while
        // it covers every REST constant; adding a REST value means adding its mapping here.
        return when (classLevel) {
            ClassLevelConfigRequirementRest.AVAILABLE -> ClassLevelConfigRequirement.AVAILABLE
            ClassLevelConfigRequirementRest.FIXED_FIRST -> ClassLevelConfigRequirement.FIXED_FIRST
            ClassLevelConfigRequirementRest.FIXED_SECOND -> ClassLevelConfigRequirement.FIXED_SECOND
        }
    }

    override fun companions(): CompanionsConfiguration {
        // Conversion runs on each call, so callers that read companions repeatedly get a fresh
        // conversion each time.
        return CompanionsConfigurationRestConverter.toDomain(companions)
    }

    override fun dailyReceipt(): DailyReceiptConfigRequirement {
        return when (dailyReceipt) {
            DailyReceiptConfigRequirementRest.AVAILABLE -> DailyReceiptConfigRequirement.AVAILABLE
            DailyReceiptConfigRequirementRest.FIXED_ENABLED -> DailyReceiptConfigRequirement.FIXED_ENABLED
            DailyReceiptConfigRequirementRest.FIXED_DISABLED -> DailyReceiptConfigRequirement.FIXED_DISABLED
        }
    }

    override fun dateOfBirth(): ConfigRequirement {
        // dateOfBirth, financeEmail, firstName and lastName share this same ConfigRequirementRest
        // mapping; a change to one should be made in all four.
        return when (dateOfBirth) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun fareType(): FareTypeConfigRequirement {
        return when (fareType) {
            FareTypeConfigRequirementRest.AVAILABLE -> FareTypeConfigRequirement.AVAILABLE
            FareTypeConfigRequirementRest.FIXED_FULL -> FareTypeConfigRequirement.FIXED_FULL
            FareTypeConfigRequirementRest.FIXED_HALF -> FareTypeConfigRequirement.FIXED_HALF
        }
    }

    override fun financeEmail(): ConfigRequirement {
        return when (financeEmail) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun firstName(): ConfigRequirement {
        return when (firstName) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun lastName(): ConfigRequirement {
        return when (lastName) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun mgmCampaignAmount(): MgmCampaignAmount? {
        // A null from the payload is returned as null, with no default applied.
        return mgmCampaignAmount
    }

    // The class level is shown unless the config explicitly disables it.
    override fun showClassLevel(): Boolean {
        return showClassLevel ?: true
    }
}
