/*
 * Converts the SDK's region configuration response into the app's domain RegionConfig.
 * mapRegionConfig is the only public entry point: it wraps the raw id in its value class and
 * passes each optional section to a private helper only when that section is present. Most helpers
 * are one-to-one enum or field translations. Three of them do more: payment-provider mapping can
 * throw when a merchant id is absent, price formatting depends on the injected locale, and
 * one-time companion mapping swaps API texts for localized strings from resources for four known
 * external types.
 */
package app.region.mapper

import android.content.res.Resources
import com.zalririx.common.domain.model.AppRatingPromptConfig
import com.zalririx.common.domain.model.ClassLevelRequirement
import com.zalririx.common.domain.model.CompanionConfiguration
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.common.domain.model.ConfigRequirement
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.DailyReceiptRequirement
import com.zalririx.common.domain.model.FareTypeRequirement
import com.zalririx.common.domain.model.ImageFormat
import com.zalririx.common.domain.model.ImageMeta
import com.zalririx.common.domain.model.LegalConfig
import com.zalririx.common.domain.model.MarketingConfig
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.MgmCampaignAmount
import com.zalririx.common.domain.model.Money
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeCompanionValidationRule
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.common.domain.model.PaymentProvider
import com.zalririx.common.domain.model.RegionCompanionsConfiguration
import com.zalririx.common.domain.model.RegionConfig
import com.zalririx.common.domain.model.RegionId
import com.zalririx.common.domain.model.TravelAuthorizationConfig
import com.zalririx.common.domain.model.UserConfig
import com.zalririx.common.domain.model.PaymentMethodType as DomainPaymentMethodType
import com.zalririx.common.resources.R.string as AppString
import com.zalririx.sdk.api.domains.Amount
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.ConfigRequirement as ApiConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement as ApiDailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement as ApiFareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageFormat as ApiImageFormat
import com.zalririx.sdk.api.domains.ImageMeta as ApiImageMeta
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.api.domains.region.LegalConfig as ApiLegalConfig
import com.zalririx.sdk.api.domains.region.RegionCompanionsConfiguration as ApiRegionCompanionsConfiguration
import com.zalririx.sdk.api.domains.region.RegionConfig as ApiRegionConfig
import com.zalririx.sdk.api.domains.region.SupportedOneTimeCompanionConfiguration
import com.zalririx.sdk.api.domains.region.TravelAuthorizationConfig as ApiTravelAuthorizationConfig
import com.zalririx.sdk.api.domains.region.UserConfig as ApiUserConfig
import com.zalririx.sdk.api.domains.user.payment.AdyenPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.EvdedorPlusPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.DatatransPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.MobilePayPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider as ApiPaymentProvider
import com.zalririx.sdk.api.domains.user.payment.UnknownPaymentProvider
import logging.Logger2
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * resources supplies the localised one-time companion texts. locale drives price formatting.
 */
class RegionConfigMapper(private val resources: Resources, private val locale: Locale) {

    /**
     * A null API section yields a null domain section rather than an empty default.
     * paymentProviders uses mapNotNull, so null entries vanish, while unknown providers survive as
     * PaymentProvider.Unknown. A missing merchant id makes this whole call throw. marketingConfig
     * is built only when both marketingConfig and its mgmCampaignAmount are non-null.
     */
    fun mapRegionConfig(data: ApiRegionConfig): RegionConfig {
        return RegionConfig(
            id = RegionId(data.id),
            displayName = data.displayName,
            description = data.description,
            mainImage = data.mainImage?.let(::mapImages),
            timeZone = data.timeZone,
            paymentProviders = data.paymentProviders?.mapNotNull { mapPaymentProvider(it) },
            userConfig = data.userConfig?.let(::mapUserConfig),
            travelAuthorizationConfig = data.travelAuthorizationConfig?.let(::mapTravelAuthorizationConfig),
            marketingConfig = data.marketingConfig?.mgmCampaignAmount?.let(::mapMarketingConfig),
            legalConfig = data.legalConfig?.let(::mapLegalConfig),
            companions = data.companions?.let(::mapRegionCompanions),
        )
    }

    /**
     * Maps each image one to one and keeps list order. A null url becomes an empty string, so
     * consumers always get a non-null url even when the API omitted it.
     */
    private fun mapImages(data: List<ApiImageMeta>): List<ImageMeta> = data.map {
        ImageMeta(
            imageFormat = when (it.imageFormat) {
                // This when has no else branch, so adding an API image format stops compilation
                // here until it gets a domain counterpart.
                ApiImageFormat.VECTOR -> ImageFormat.VECTOR
                ApiImageFormat.RASTER -> ImageFormat.RASTER
                ApiImageFormat.RASTER2X -> ImageFormat.RASTER2X
                ApiImageFormat.RASTER3X -> ImageFormat.RASTER3X
            },
            url = it.url.orEmpty(),
        )
    }

    /**
     * The four personal-data fields and dailyReceipt are always mapped. appRatingPromptConfig is
     * the only optional part and stays null when the API omits it.
     */
    private fun mapUserConfig(data: ApiUserConfig): UserConfig {
        return UserConfig(
            firstName = mapConfigRequirement(data.firstName),
            lastName = mapConfigRequirement(data.lastName),
            dateOfBirth = mapConfigRequirement(data.dateOfBirth),
            financeEmail = mapConfigRequirement(data.financeEmail),
            dailyReceipt = mapDailyReceiptRequirement(data.dailyReceipt),
            appRatingPromptConfig = data.appRatingPromptConfig?.let {
                // Both prompt fields are copied unchanged; requiredNumberOfJourneys is neither
                // validated nor clamped here.
                AppRatingPromptConfig(
                    showAppRatingPrompt = it.showAppRatingPrompt,
                    requiredNumberOfJourneys = it.requiredNumberOfJourneys,
                )
            },
        )
    }

    /**
     * showClassLevel is copied as sent and is not derived from classLevel, so a fixed class level
     * can still arrive with showClassLevel true.
     */
    private fun mapTravelAuthorizationConfig(data: ApiTravelAuthorizationConfig): TravelAuthorizationConfig {
        return TravelAuthorizationConfig(
            fareType = mapFareTypeRequirement(data.fareType),
            classLevel = mapClassLevel(data.classLevel),
            showClassLevel = data.showClassLevel,
        )
    }

    /**
     * Name-for-name translation; the exhaustive when turns any new API constant into a compile
     * error here rather than a silent default.
     */
    private fun mapConfigRequirement(data: ApiConfigRequirement) = when (data) {
        ApiConfigRequirement.REQUIRED -> ConfigRequirement.REQUIRED
        ApiConfigRequirement.OPTIONAL -> ConfigRequirement.OPTIONAL
        ApiConfigRequirement.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }

    /**
     * Same exhaustive pattern as mapConfigRequirement, applied to the daily receipt setting.
     */
    private fun mapDailyReceiptRequirement(data: ApiDailyReceiptConfigRequirement) = when (data) {
        ApiDailyReceiptConfigRequirement.AVAILABLE -> DailyReceiptRequirement.AVAILABLE
        ApiDailyReceiptConfigRequirement.FIXED_ENABLED -> DailyReceiptRequirement.FIXED_ENABLED
        ApiDailyReceiptConfigRequirement.FIXED_DISABLED -> DailyReceiptRequirement.FIXED_DISABLED
    }

    /**
     * Only the revoke-consent flag is carried into the domain LegalConfig.
     */
    private fun mapLegalConfig(config: ApiLegalConfig): LegalConfig {
        return LegalConfig(
            showRevokeConsentDeclaration = config.showRevokeConsentDeclaration
        )
    }

    /**
     * Money keeps the raw integer value untouched, while descriptionText is that same value run
     * through formatPrice. If formatting fails the text is empty, but the amount and currency id
     * are still set.
     */
    private fun mapMarketingConfig(amount: Amount): MarketingConfig {
        return MarketingConfig(
            mgmCampaignAmount = MgmCampaignAmount(
                amount = Money(amount.value),
                currencyId = CurrencyId(amount.currency),
                descriptionText = formatPrice(amount.value, amount.currency),
            )
        )
    }

    private fun formatPrice(subUnits: Int, currencyCode: String): String {
        // runCatching catches any exception from the block, including the IllegalArgumentException
        // that Currency.getInstance throws for an unrecognised code. The result then becomes an
        // empty string instead of failing the whole region mapping.
        return runCatching {
            val numberFormat = NumberFormat.getCurrencyInstance(locale).apply {
                maximumFractionDigits = 2
                // Upper-casing with Locale.ROOT lets a lower-case code such as "chf" resolve
                // regardless of the device locale's casing rules. Setting currency after
                // getCurrencyInstance(locale) keeps the locale's separators and symbol placement
                // but switches the currency shown.
                currency = Currency.getInstance(currencyCode.uppercase(Locale.ROOT))
            }
            // Example: subUnits 25000 gives 2.5, and 12345 gives 1.2345, which
            // maximumFractionDigits = 2 renders with two decimals as 1.23.
            val major = subUnits / 10000.0
            numberFormat.format(major)
        }.getOrNull().orEmpty()
    }

    /**
     * Exhaustive translation of the fare type setting; a new API constant fails compilation until
     * it is mapped here.
     */
    private fun mapFareTypeRequirement(apiValue: ApiFareTypeConfigRequirement): FareTypeRequirement = when (apiValue) {
        ApiFareTypeConfigRequirement.AVAILABLE -> FareTypeRequirement.AVAILABLE
        ApiFareTypeConfigRequirement.FIXED_FULL -> FareTypeRequirement.FIXED_FULL
        ApiFareTypeConfigRequirement.FIXED_HALF -> FareTypeRequirement.FIXED_HALF
    }

    /**
     * Exhaustive translation of the class level setting, same pattern as the fare type mapper.
     */
    private fun mapClassLevel(apiValue: ClassLevelConfigRequirement): ClassLevelRequirement = when (apiValue) {
        ClassLevelConfigRequirement.AVAILABLE -> ClassLevelRequirement.AVAILABLE
        ClassLevelConfigRequirement.FIXED_FIRST -> ClassLevelRequirement.FIXED_FIRST
        ClassLevelConfigRequirement.FIXED_SECOND -> ClassLevelRequirement.FIXED_SECOND
    }

    /**
     * The nullable parameter and null return are what let mapNotNull in mapRegionConfig drop null
     * list entries. merchantId, currency and paymentMethodTypes are computed before the type
     * switch for every provider, even the branches that do not use them.
     */
    private fun mapPaymentProvider(data: ApiPaymentProvider?): PaymentProvider? {
        if (data == null)
            return null
        val merchantId = data.merchantId?.let { MerchantId(it) }
        val currency = CurrencyId(data.currency)
        // The method list is mapped once and shared by every branch; Datatrans additionally maps
        // its separate checkInPaymentMethodTypes list.
        val paymentMethodTypes = mapPaymentMethodTypes(data.paymentMethodTypes)

        // Adyen, Datatrans and EvdedorPlus need a merchant id. requireNotNull throws
        // IllegalArgumentException when it is missing, and that aborts the whole region mapping.
        // MobilePay is built without one. Unknown providers are kept as PaymentProvider.Unknown
        // with a warning rather than dropped.
        return when (data) {
            is AdyenPaymentProvider -> PaymentProvider.Adyen(
                merchantId = requireNotNull(merchantId),
                currency = currency,
                paymentMethodTypes = paymentMethodTypes,
                countryCode = data.countryCode,
            )

            is DatatransPaymentProvider -> PaymentProvider.DataTrans(
                merchantId = requireNotNull(merchantId),
                currency = currency,
                paymentMethodTypes = paymentMethodTypes,
                checkInPaymentMethodTypes = mapPaymentMethodTypes(data.checkInPaymentMethodTypes),
            )

            is MobilePayPaymentProvider -> PaymentProvider.MobilePay(
                currency = currency,
                paymentMethodTypes = paymentMethodTypes,
                countryCode = data.countryCode,
            )

            is EvdedorPlusPaymentProvider -> PaymentProvider.EvdedorPlus(
                merchantId = requireNotNull(merchantId),
                currency = currency,
                paymentMethodTypes = paymentMethodTypes,
                countryCode = data.countryCode,
            )

            is UnknownPaymentProvider -> {
                // Only a fixed message is logged; none of the provider's fields are included.
                Logger2.warn("Unknown PaymentProvider received")
                PaymentProvider.Unknown
            }
        }
    }

    /**
     * Preserves order and duplicates, and an empty list maps to an empty list. The when has no
     * else branch, so a new API payment method fails compilation until it is added here.
     */
    private fun mapPaymentMethodTypes(paymentMethodTypes: List<PaymentMethodType>): List<DomainPaymentMethodType> {
        return paymentMethodTypes.map { paymentMethod ->
            when (paymentMethod) {
                PaymentMethodType.VISA -> DomainPaymentMethodType.VISA
                PaymentMethodType.MASTER_CARD -> DomainPaymentMethodType.MASTER_CARD
                PaymentMethodType.EASY_PAY -> DomainPaymentMethodType.EASY_PAY
                PaymentMethodType.POST_FINANCE -> DomainPaymentMethodType.POST_FINANCE
                PaymentMethodType.AMEX -> DomainPaymentMethodType.AMEX
                PaymentMethodType.BANCONTACT -> DomainPaymentMethodType.BANCONTACT
                PaymentMethodType.BYJUNO -> DomainPaymentMethodType.BYJUNO
                PaymentMethodType.PAYPAL -> DomainPaymentMethodType.PAYPAL
                PaymentMethodType.TWINT -> DomainPaymentMethodType.TWINT
                PaymentMethodType.REKA -> DomainPaymentMethodType.REKA
                PaymentMethodType.SEPA_LASTSCHRIFT -> DomainPaymentMethodType.SEPA_LASTSCHRIFT
                PaymentMethodType.KLARNA_PAY_NOW -> DomainPaymentMethodType.KLARNA_PAY_NOW
                PaymentMethodType.APPLE_PAY -> DomainPaymentMethodType.APPLE_PAY
                PaymentMethodType.GOOGLE_PAY -> DomainPaymentMethodType.GOOGLE_PAY
                PaymentMethodType.MOBILE_PAY -> DomainPaymentMethodType.MOBILE_PAY
                PaymentMethodType.DANKORT -> DomainPaymentMethodType.DANKORT
                PaymentMethodType.CHINA_UNION_PAY -> DomainPaymentMethodType.CHINA_UNION_PAY
                PaymentMethodType.JCB -> DomainPaymentMethodType.JCB
            }
        }
    }

    /**
     * The API's customValidations list collapses to a single rule. The top-level maximumCompanions
     * is copied separately from the per-type maxima inside each supported companion entry.
     */
    private fun mapRegionCompanions(configuration: ApiRegionCompanionsConfiguration) = RegionCompanionsConfiguration(
        usesOneTimeCompanions = configuration.usesOneTimeCompanions,
        maximumCompanions = configuration.maximumCompanions,
        supportedCompanions = mapCompanions(configuration.supportedCompanions),
        supportedOneTimeCompanions = mapOneTimeCompanions(configuration.supportedOneTimeCompanions),
        validationRule = mapCustomValidations(configuration.customValidations),
    )

    /**
     * isPassable is true when passes is REQUIRED or OPTIONAL, and false only for NOT_AVAILABLE.
     */
    private fun mapCompanions(supportedCompanions: List<SupportedCompanionConfiguration>) =
        supportedCompanions.map { configuration ->
            CompanionConfiguration(
                type = mapCompanionType(configuration),
                maximumCompanions = configuration.maximumCompanions,
                isPassable = configuration.passes != ApiConfigRequirement.NOT_AVAILABLE
            )
        }

    /**
     * externalType is read three times per entry, for the traveler type, the label and the
     * description. The four recognised strings must stay identical across mapOneTimeTravelerType,
     * getOneTimeCompanionLabel and getOneTimeCompanionDescription. Otherwise an entry could get a
     * known type paired with the API label, or the reverse.
     */
    private fun mapOneTimeCompanions(supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfiguration>) =
        supportedOneTimeCompanions.map { configuration ->
            OneTimeCompanionConfiguration(
                companionType = mapOneTimeTravelerType(configuration.externalType),
                maximumCompanions = configuration.maximumCompanions,
                label = getOneTimeCompanionLabel(configuration),
                description = getOneTimeCompanionDescription(configuration)
            )
        }

    /**
     * For the four recognised external types the API displayName is ignored and replaced with a
     * localized string from resources. Any other type falls back to displayName, which may be
     * null.
     */
    private fun getOneTimeCompanionLabel(companion: SupportedOneTimeCompanionConfiguration): String? =
        when (companion.externalType) {
            "rkrpAdult" -> resources.getString(AppString.CompanionsOneTimeAdultLabel)
            "rkrpChild" -> resources.getString(AppString.CompanionsOneTimeChildrenLabel)
            "rkrpBike" -> resources.getString(AppString.CompanionsOneTimeBikeLabel)
            "rkrpDog" -> resources.getString(AppString.CompanionsOneTimeDogLabel)
            else -> companion.displayName
        }

    /**
     * "rkrpAdult" returns null whatever displayDescription holds. Bike and dog use their link
     * string resources, and unrecognised types fall back to the API's displayDescription.
     */
    private fun getOneTimeCompanionDescription(companion: SupportedOneTimeCompanionConfiguration): String? =
        when (companion.externalType) {
            "rkrpAdult" -> null
            "rkrpChild" -> resources.getString(AppString.CompanionsOneTimeChildrenDescription)
            "rkrpBike" -> resources.getString(AppString.CompanionsOneTimeBikeLink)
            "rkrpDog" -> resources.getString(AppString.CompanionsOneTimeDogLink)
            else -> companion.displayDescription
        }

    /**
     * Matches an element exactly and case-sensitively. An empty list, or one without
     * "RKRPValidationRule", gives DEFAULT, and any other entries are ignored.
     */
    private fun mapCustomValidations(customValidations: List<String>): OneTimeCompanionValidationRule {
        return if (customValidations.contains("RKRPValidationRule")) {
            OneTimeCompanionValidationRule.RKRP
        } else {
            OneTimeCompanionValidationRule.DEFAULT
        }
    }

    /**
     * Unrecognised types are not dropped. They keep the raw string inside Unknown and log a
     * warning, so the entry still appears, labelled by getOneTimeCompanionLabel's displayName
     * fallback.
     */
    private fun mapOneTimeTravelerType(externalType: String) = when (externalType) {
        "rkrpAdult" -> OneTimeTravelerType.Adult()
        "rkrpChild" -> OneTimeTravelerType.Child()
        "rkrpBike" -> OneTimeTravelerType.Bike()
        "rkrpDog" -> OneTimeTravelerType.Dog()
        else -> {
            Logger2.warn("Unknown OneTimeTravelerType received: $externalType")
            OneTimeTravelerType.Unknown(externalType)
        }
    }

    /**
     * The when checks subtypes with no else branch, so a new supported companion subtype fails
     * compilation here until it gets a CompanionType.
     */
    private fun mapCompanionType(configuration: SupportedCompanionConfiguration): CompanionType = when (configuration) {
        is SupportedCompanionConfiguration.Bike -> CompanionType.BIKE
        is SupportedCompanionConfiguration.Dog -> CompanionType.DOG
        is SupportedCompanionConfiguration.Human -> CompanionType.HUMAN
    }

    companion object
}
