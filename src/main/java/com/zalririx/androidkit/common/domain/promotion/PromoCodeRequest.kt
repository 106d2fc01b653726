package com.zalririx.androidkit.common.domain.promotion

import androidx.annotation.Keep
import l.b.c.z.c_2

/**
 * Request body holding only the code, under the same serialized name as the entry.
 */
@Keep
data class PromoCodeRequest(
    @field:c_2("promoCode")
    val promoCode: String
)
