package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.Amount
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider

/**
 * How a region (a community as the app presents it) is set up. Sections the backend leaves out
 * are null.
 */
data class RegionConfig(
    val id: String,
    val displayName: String?,
    val description: String?,
    val mainImage: List<ImageMeta>?,
    val timeZone: String,
    val paymentProviders: List<PaymentProvider>?,
    val userConfig: UserConfig?,
    val travelAuthorizationConfig: TravelAuthorizationConfig?,
    val marketingConfig: MarketingConfig?,
    val legalConfig: LegalConfig?,
    val companions: RegionCompanionsConfiguration?,
)

/** What the region asks of a user's profile. */
data class UserConfig(
    val firstName: ConfigRequirement,
    val lastName: ConfigRequirement,
    val dateOfBirth: ConfigRequirement,
    val financeEmail: ConfigRequirement,
    val dailyReceipt: DailyReceiptConfigRequirement,
    val appRatingPromptConfig: AppRatingPromptConfig?,
)

/** When the app may ask for a rating. */
data class AppRatingPromptConfig(
    val showAppRatingPrompt: Boolean,
    val requiredNumberOfJourneys: Int,
)

/** The fare types and class levels the region lets a user travel with. */
data class TravelAuthorizationConfig(
    val fareType: FareTypeConfigRequirement,
    val classLevel: ClassLevelConfigRequirement,
    val showClassLevel: Boolean,
)

data class MarketingConfig(
    val mgmCampaignAmount: Amount?,
)

data class LegalConfig(
    val showRevokeConsentDeclaration: Boolean,
)

/** The companions the region allows, regular and one-time. */
data class RegionCompanionsConfiguration(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfiguration>,
    val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfiguration>,
    val customValidations: List<String>,
)

/** A kind of one-time companion, named by the backend's external type. */
data class SupportedOneTimeCompanionConfiguration(
    val externalType: String,
    val maximumCompanions: Int,
    val displayName: String?,
    val displayDescription: String?,
)
