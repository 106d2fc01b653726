/*
 * Maps the backend's region configuration onto the public one field by field. Each nullable
 * section stays null when absent and is mapped through let otherwise. Enum values cross over by
 * constant name. Supported companions go through the companions converter, and one-time companions
 * are copied directly.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Amount
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.api.domains.region.AppRatingPromptConfig
import com.zalririx.sdk.api.domains.region.LegalConfig
import com.zalririx.sdk.api.domains.region.MarketingConfig
import com.zalririx.sdk.api.domains.region.RegionCompanionsConfiguration
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.domains.region.SupportedOneTimeCompanionConfiguration
import com.zalririx.sdk.api.domains.region.TravelAuthorizationConfig
import com.zalririx.sdk.api.domains.region.UserConfig
import com.zalririx.sdk.internal.domains.CompanionsConfigurationRest
import com.zalririx.sdk.internal.domains.CompanionsConfigurationRestConverter
import com.zalririx.sdk.internal.domains.region.RegionConfigRest

/**
 * The region settings the backend sends, as the public region configuration. The requirement
 * enums share their constants' names with the public ones.
 */
internal object RegionConfigMapper {
    /**
     * valueOf throws an IllegalArgumentException when a backend constant has no public namesake.
     * One unknown value therefore fails the whole mapping. The id, display name, description, time
     * zone and payment providers pass through unchanged. Each image's format is mapped by name,
     * and its URL is kept.
     */
    fun map(rest: RegionConfigRest): RegionConfig = RegionConfig(
        id = rest.id,
        displayName = rest.displayName,
        description = rest.description,
        mainImage = rest.mainImage?.map { ImageMeta(ImageFormat.valueOf(it.imageFormat.name), it.url) },
        timeZone = rest.timeZone,
        paymentProviders = rest.paymentProviders,
        userConfig = rest.userConfig?.let {
            // The four personal fields share ConfigRequirement, while dailyReceipt has its own
            // enum. The app rating prompt is optional within the user section.
            UserConfig(
                firstName = ConfigRequirement.valueOf(it.firstName.name),
                lastName = ConfigRequirement.valueOf(it.lastName.name),
                dateOfBirth = ConfigRequirement.valueOf(it.dateOfBirth.name),
                financeEmail = ConfigRequirement.valueOf(it.financeEmail.name),
                dailyReceipt = DailyReceiptConfigRequirement.valueOf(it.dailyReceipt.name),
                appRatingPromptConfig = it.appRatingPromptConfig?.let { prompt ->
                    AppRatingPromptConfig(prompt.showAppRatingPrompt, prompt.requiredNumberOfJourneys)
                },
            )
        },
        travelAuthorizationConfig = rest.travelAuthorizationConfig?.let {
            // The fare type and class level requirements are mapped by name. showClassLevel is
            // copied unchanged.
            TravelAuthorizationConfig(
                fareType = FareTypeConfigRequirement.valueOf(it.fareTypeConfig.name),
                classLevel = ClassLevelConfigRequirement.valueOf(it.classLevelConfig.name),
                showClassLevel = it.showClassLevel,
            )
        },
        marketingConfig = rest.marketingConfig?.let { marketing ->
            MarketingConfig(marketing.mgmCampaignAmount?.let { Amount(it.value, it.currency) })
        },
        legalConfig = rest.legalConfig?.let { LegalConfig(it.showRevokeConsentDeclaration) },
        companions = rest.companions?.let {
            // The converter receives the section's maximum along with the supported companions.
            // One-time companions keep their own per-type maximum, and custom validations pass
            // through as they are.
            RegionCompanionsConfiguration(
                usesOneTimeCompanions = it.usesOneTimeCompanions,
                maximumCompanions = it.maximumCompanions,
                supportedCompanions = supportedCompanions(it.maximumCompanions, it.supportedCompanions),
                supportedOneTimeCompanions = it.supportedOneTimeCompanions.map { one ->
                    SupportedOneTimeCompanionConfiguration(one.externalType, one.maximumCompanions, one.displayName, one.displayDescription)
                },
                customValidations = it.customValidations,
            )
        },
    )

    /**
     * The REST wrapper exists only to feed the converter; only the converted list of supported
     * companions is kept.
     */
    private fun supportedCompanions(
        maximum: Int,
        supported: List<com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest>,
    ): List<SupportedCompanionConfiguration> =
        CompanionsConfigurationRestConverter.toDomain(CompanionsConfigurationRest(maximum, supported)).supportedCompanions
}
