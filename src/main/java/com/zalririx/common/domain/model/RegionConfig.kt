/*
 * Holds one region's settings keyed by a non-blank RegionId; only id and timeZone are required,
 * and every other section is nullable, so callers must handle each absent block. The timeZone
 * string is not checked here.
 */
package com.zalririx.common.domain.model

data class RegionConfig(
    val id: RegionId,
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
