package com.zalririx.common.sdk.domain.model.promotion

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Request carrying a promo code
 */
@Keep
data class PromoCodeRequest(
    @SerializedName("promoCode") val promoCode: String
)
