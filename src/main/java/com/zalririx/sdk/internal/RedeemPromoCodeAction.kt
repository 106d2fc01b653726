/*
 * Posts one promo code entry through the owner's authorized service and returns that call's result
 * unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PromoCodeEntry

internal class RedeemPromoCodeAction(private val owner: AuthorizedApiClient, private val entry: PromoCodeEntry) {
    suspend fun run(): Any? {
        return owner.service.postPromoCodeEntry(entry)
    }
}
