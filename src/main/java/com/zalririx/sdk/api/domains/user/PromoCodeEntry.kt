package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.Serializable

/**
 * A promo code the user enters.
 */
@Serializable
data class PromoCodeEntry(
    val promoCode: String,
)
