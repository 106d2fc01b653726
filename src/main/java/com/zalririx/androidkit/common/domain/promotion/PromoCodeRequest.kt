/*
 * Carries the promo code sent in a request, serialized by Gson under the promoCode key.
 */
package com.zalririx.androidkit.common.domain.promotion

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromoCodeRequest(
    @field:SerializedName("promoCode")
    val promoCode: String
)
