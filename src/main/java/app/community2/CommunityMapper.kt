/*
 * Converts an SDK community object into the domain Community model, one group of fields at a time.
 * mapCommunity is the public entry point. It passes images, announcement, payment provider and
 * configuration to private helpers, and each of them returns null when its SDK input is null. Enum
 * values are translated by exhaustive when expressions, so a new SDK constant stops compilation
 * here until it is mapped. Region companion settings, when present, take precedence over the
 * companion data in the SDK config. The class holds no state, so its calls need no particular
 * order.
 */
package app.community2

import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.Community
import com.zalririx.common.domain.model.CommunityConfig
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.CompanionConfiguration
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.CompanionsConfiguration
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.FareTypeRequirement
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.common.domain.model.RegionCompanionsConfiguration
import com.zalririx.common.domain.model.RegionConfig
import com.zalririx.sdk.api.domains.Announcement
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.MgmCampaignAmount
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.EvdedorPlusPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.api.domains.user.payment.UnknownPaymentProvider
import logging.Logger2

/**
 * Stateless, so one instance can be shared and its methods called in any order.
 */
class CommunityMapper {

    /**
     * A null list gives null, not an empty list, and an empty list gives an empty list. The order
     * of the elements is kept.
     */
    private fun mapImageMetas(mainImage: List<ImageMeta>?): List<com.zalririx.common.domain.model.ImageMeta>? =
        mainImage?.map { imageMeta ->
            com.zalririx.common.domain.model.ImageMeta(
                imageFormat = when (imageMeta.imageFormat) {
                    // The four formats map one to one by name, so a new SDK format must be added
                    // here before the when compiles.
                    ImageFormat.VECTOR -> com.zalririx.common.domain.model.ImageFormat.VECTOR
                    ImageFormat.RASTER -> com.zalririx.common.domain.model.ImageFormat.RASTER
                    ImageFormat.RASTER2X -> com.zalririx.common.domain.model.ImageFormat.RASTER2X
                    ImageFormat.RASTER3X -> com.zalririx.common.domain.model.ImageFormat.RASTER3X
                },
                url = imageMeta.url.orEmpty()
            )
        }

    /**
     * The domain announcement always gets an empty image list. A Link is always built,
     * even when the SDK link is null; both its label and url are then null.
     */
    private fun mapAnnouncement(announcement: Announcement?) =
        announcement?.let {
            // The SDK image data is never read, so the domain announcement shows no image even if
            // the SDK sent one.
            com.zalririx.common.domain.model.Announcement(
                image = emptyList(),
                title = it.title,
                description = it.description,
                link = com.zalririx.common.domain.model.Link(it.link?.label, it.link?.url),
            )
        }

    /**
     * Returns null for a null provider. Adyen, DataTrans and EvdedorPlus need a merchant id, and
     * requireNotNull throws IllegalArgumentException when it is missing. MobilePay ignores the
     * merchant id. An unknown provider is logged and mapped to Unknown instead of failing.
     */
    internal fun mapPaymentProvider(paymentProvider: com.zalririx.sdk.api.domains.user.payment.PaymentProvider?) =
        paymentProvider?.run {
            // This stays nullable here so that only the branches that need a merchant id reject
            // its absence, through requireNotNull.
            val merchantId = this.merchantId?.run { MerchantId(this) }
            // This shadows the SDK property, so every branch below receives the wrapped CurrencyId
            // rather than the raw value.
            val currency = CurrencyId(currency)
            // This is computed once for every provider kind, including Unknown, whose result then
            // ignores it. DataTrans additionally maps its own check-in list below.
            val paymentMethodTypes = mapPaymentMethodTypes(paymentMethodTypes)

            // The when is exhaustive over the SDK provider subtypes. Adding a new subtype
            // therefore fails compilation until it gets a branch here.
            when (this) {
                is AdyenPaymentProvider -> PaymentProvider.Adyen(
                    merchantId = requireNotNull(merchantId),
                    currency = currency,
                    paymentMethodTypes = paymentMethodTypes,
                    countryCode = countryCode,
                )

                is DatatransPaymentProvider -> PaymentProvider.DataTrans(
                    merchantId = requireNotNull(merchantId),
                    currency = currency,
                    paymentMethodTypes = paymentMethodTypes,
                    checkInPaymentMethodTypes = mapPaymentMethodTypes(this.checkInPaymentMethodTypes),
                )

                is MobilePayPaymentProvider -> PaymentProvider.MobilePay(
                    currency = currency,
                    paymentMethodTypes = paymentMethodTypes,
                    countryCode = countryCode
                )

                is EvdedorPlusPaymentProvider -> PaymentProvider.EvdedorPlus(
                    merchantId = requireNotNull(merchantId),
                    currency = currency,
                    paymentMethodTypes = paymentMethodTypes,
                    countryCode = countryCode
                )

                is UnknownPaymentProvider -> {
                    Logger2.warn("Unknown PaymentProvider received")
                    PaymentProvider.Unknown
                }
            }
        }

    /**
     * The order and length of the input are kept, so duplicates stay duplicated. Each SDK constant
     * maps to the domain constant of the same name.
     */
    private fun mapPaymentMethodTypes(paymentMethodTypes: List<PaymentMethodType>): List<com.zalririx.common.domain.model.PaymentMethodType> =
        paymentMethodTypes.map { paymentMethodType ->
            when (paymentMethodType) {
                PaymentMethodType.VISA -> com.zalririx.common.domain.model.PaymentMethodType.VISA
                PaymentMethodType.MASTER_CARD -> com.zalririx.common.domain.model.PaymentMethodType.MASTER_CARD
                PaymentMethodType.EASY_PAY -> com.zalririx.common.domain.model.PaymentMethodType.EASY_PAY
                PaymentMethodType.POST_FINANCE -> com.zalririx.common.domain.model.PaymentMethodType.POST_FINANCE
                PaymentMethodType.AMEX -> com.zalririx.common.domain.model.PaymentMethodType.AMEX
                PaymentMethodType.BANCONTACT -> com.zalririx.common.domain.model.PaymentMethodType.BANCONTACT
                PaymentMethodType.BYJUNO -> com.zalririx.common.domain.model.PaymentMethodType.BYJUNO
                PaymentMethodType.PAYPAL -> com.zalririx.common.domain.model.PaymentMethodType.PAYPAL
                PaymentMethodType.TWINT -> com.zalririx.common.domain.model.PaymentMethodType.TWINT
                PaymentMethodType.REKA -> com.zalririx.common.domain.model.PaymentMethodType.REKA
                PaymentMethodType.SEPA_LASTSCHRIFT -> com.zalririx.common.domain.model.PaymentMethodType.SEPA_LASTSCHRIFT
                PaymentMethodType.KLARNA_PAY_NOW -> com.zalririx.common.domain.model.PaymentMethodType.KLARNA_PAY_NOW
                PaymentMethodType.APPLE_PAY -> com.zalririx.common.domain.model.PaymentMethodType.APPLE_PAY
                PaymentMethodType.GOOGLE_PAY -> com.zalririx.common.domain.model.PaymentMethodType.GOOGLE_PAY
                PaymentMethodType.MOBILE_PAY -> com.zalririx.common.domain.model.PaymentMethodType.MOBILE_PAY
                PaymentMethodType.DANKORT -> com.zalririx.common.domain.model.PaymentMethodType.DANKORT
                PaymentMethodType.CHINA_UNION_PAY -> com.zalririx.common.domain.model.PaymentMethodType.CHINA_UNION_PAY
                PaymentMethodType.JCB -> com.zalririx.common.domain.model.PaymentMethodType.JCB
            }
        }

    /**
     * Returns null when the SDK config is null, even if region companion settings exist. In that
     * case nothing from companionsConfig reaches the domain.
     */
    private fun mapCommunityConfig(config: com.zalririx.sdk.api.domains.CommunityConfig?, companionsConfig: RegionCompanionsConfiguration?) =
        config?.run {
            CommunityConfig(
                firstName = mapConfigRequirement(firstName()),
                lastName = mapConfigRequirement(lastName()),
                dateOfBirth = mapConfigRequirement(dateOfBirth()),
                financeEmail = mapConfigRequirement(financeEmail()),
                dailyReceipt = when (dailyReceipt()) {
                    // Each of the three requirement enums below maps by name. A new SDK value
                    // breaks compilation until it is added.
                    DailyReceiptConfigRequirement.AVAILABLE -> DailyReceiptRequirement.AVAILABLE
                    DailyReceiptConfigRequirement.FIXED_ENABLED -> DailyReceiptRequirement.FIXED_ENABLED
                    DailyReceiptConfigRequirement.FIXED_DISABLED -> DailyReceiptRequirement.FIXED_DISABLED
                },
                fareType = when (fareType()) {
                    FareTypeConfigRequirement.AVAILABLE -> FareTypeRequirement.AVAILABLE
                    FareTypeConfigRequirement.FIXED_FULL -> FareTypeRequirement.FIXED_FULL
                    FareTypeConfigRequirement.FIXED_HALF -> FareTypeRequirement.FIXED_HALF
                },
                classLevel = when (classLevel()) {
                    ClassLevelConfigRequirement.AVAILABLE -> ClassLevelRequirement.AVAILABLE
                    ClassLevelConfigRequirement.FIXED_FIRST -> ClassLevelRequirement.FIXED_FIRST
                    ClassLevelConfigRequirement.FIXED_SECOND -> ClassLevelRequirement.FIXED_SECOND
                },
                showClassLevel = showClassLevel(),
                mgmCampaignAmount = mapMgmCampaignAmount(mgmCampaignAmount()),
                companionsConfiguration = CompanionsConfiguration(
                    usesOneTimeCompanions = companionsConfig?.usesOneTimeCompanions ?: false,
                    maximumCompanions = companionsConfig?.maximumCompanions
                        ?: this.companions().maximumCompanions,
                    companions = (companionsConfig?.supportedCompanions
                        ?: mapCompanionConfigurations(this.companions().supportedCompanions)),
                    oneTimeCompanions = companionsConfig?.supportedOneTimeCompanions
                        ?: listOf(),
                    validationRule = companionsConfig?.validationRule
                        ?: OneTimeCompanionValidationRule.DEFAULT
                )
            )
        }

    /**
     * Each SDK entry becomes one domain entry, in the same order.
     */
    private fun mapCompanionConfigurations(supportedCompanions: List<SupportedCompanionConfiguration>) =
        supportedCompanions.map {
            // The SDK entry carries its own limit per type, separate from the overall maximum
            // chosen in mapCommunityConfig.
            CompanionConfiguration(
                type = mapCompanionType(it),
                maximumCompanions = it.maximumCompanions,
                isPassable = it.passes != ConfigRequirement.NOT_AVAILABLE,
            )
        }

    /**
     * The when is exhaustive over the three SDK subtypes, so a new subtype must be mapped here.
     */
    private fun mapCompanionType(supportedCompanionConfiguration: SupportedCompanionConfiguration) =
        when (supportedCompanionConfiguration) {
            is SupportedCompanionConfiguration.Bike -> CompanionType.BIKE
            is SupportedCompanionConfiguration.Dog -> CompanionType.DOG
            is SupportedCompanionConfiguration.Human -> CompanionType.HUMAN
        }

    /**
     * This is the plain one-to-one mapping used for the name, birth date and email fields, and
     * also by the passable check indirectly through the SDK enum.
     */
    private fun mapConfigRequirement(configRequirement: ConfigRequirement) =
        when (configRequirement) {
            ConfigRequirement.REQUIRED -> com.zalririx.common.domain.model.ConfigRequirement.REQUIRED
            ConfigRequirement.OPTIONAL -> com.zalririx.common.domain.model.ConfigRequirement.OPTIONAL
            ConfigRequirement.NOT_AVAILABLE -> com.zalririx.common.domain.model.ConfigRequirement.NOT_AVAILABLE
        }

    /**
     * Returns null for a null SDK amount. A missing currency gives a null currencyId, but the
     * amount is still wrapped and formatted.
     */
    private fun mapMgmCampaignAmount(mgmCampaignAmount: MgmCampaignAmount?) =
        mgmCampaignAmount?.let {
            com.zalririx.common.domain.model.MgmCampaignAmount(
                amount = Money(it.amount),
                currencyId = it.currency?.run { CurrencyId(this) },
                descriptionText = it.amount.getMoneyFormattedString(it.currency)
            )
        }

    /**
     * This is the only public mapping besides mapPaymentProvider. A null region means the
     * companion settings fall back to the SDK config.
     */
    fun mapCommunity(sdkCommunity: com.zalririx.sdk.api.domains.Community, region: RegionConfig?) = Community(
        communityId = CommunityId(sdkCommunity.id().value()),
        name = sdkCommunity.name(),
        displayName = sdkCommunity.displayName(),
        communityImages = mapImageMetas(sdkCommunity.mainImage()),
        description = sdkCommunity.description(),
        announcement = mapAnnouncement(sdkCommunity.announcement()),
        paymentProviders = listOf(mapPaymentProvider(sdkCommunity.paymentProvider())),
        communityConfig = mapCommunityConfig(sdkCommunity.communityConfig(), region?.companions)
    )
}
