package com.zalririx.common.sdk.domain.model.promotion

import androidx.annotation.Keep

import qh.c_2

/**
 * Request carrying a promo code
 */
@Keep
data class PromoCodeRequest(
    @c_2("promoCode") val promoCode: String
)
