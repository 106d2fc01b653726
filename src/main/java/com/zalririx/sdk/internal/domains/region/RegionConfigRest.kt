/*
 * Holds a region's configuration as decoded by kotlinx.serialization, mapping the wire's
 * settings-named keys onto config properties and reading travel authorization through its own
 * serializer.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.internal.TravelAuthorizationConfigRest
import com.zalririx.sdk.internal.TravelAuthorizationConfigSerializer
import com.zalririx.sdk.internal.domains.ImageMetaRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and timeZone are non-null, and no property has a default, so a payload without either
 * key cannot be decoded. The four keys ending in Settings, such as userSettings, differ from their
 * property names, so renaming a property leaves the wire format unchanged.
 */
@Serializable
internal data class RegionConfigRest(
    val id: String,
    val displayName: String?,
    val description: String?,
    val paymentProviders: List<PaymentProvider>?,
    val timeZone: String,
    val mainImage: List<ImageMetaRest>?,
    @SerialName("userSettings") val userConfig: UserConfigRest?,
    @Serializable(with = TravelAuthorizationConfigSerializer::class)
    @SerialName("travelAuthorizationSettings") val travelAuthorizationConfig: TravelAuthorizationConfigRest?,
    @SerialName("marketingSettings") val marketingConfig: MarketingConfigRest?,
    @SerialName("legalSettings") val legalConfig: LegalConfigRest?,
    @SerialName("companionsSettings") val companions: RegionCompanionsConfigurationRest?
)
