package com.zalririx.common.domain.model

/**
 * A transit community (tariff region) the user can travel in.
 */
data class Community(
    val communityId: CommunityId,
    val name: String,
    val displayName: String,
    val communityImages: List<ImageMeta>?,
    val description: String?,
    val announcement: Announcement?,
    val paymentProviders: List<PaymentProvider?>,
    val communityConfig: CommunityConfig?,
)
