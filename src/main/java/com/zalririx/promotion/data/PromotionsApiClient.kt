/*
 * Declares the Retrofit endpoints for the signed-in user's promotions: listing campaigns, fetching
 * one by id, submitting a promo code, leaving a campaign and confirming terms. Each function
 * suspends, so callers run it from a coroutine, and Retrofit generates the implementation.
 */
package com.zalririx.promotion.data

import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.model.Promotion
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PromotionsApiClient {

    @GET("/v2/users/me/campaigns")
    suspend fun getPromotions(): Array<Promotion>

    @GET("/v2/users/me/campaigns/{promotionId}")
    suspend fun getPromotion(@Path("promotionId") promotionId: String): Promotion

    @POST("/v2/users/me/promoCodeEntries")
    suspend fun submitPromoCode(@Body promoCodeRequest: PromoCodeRequest): PromoCodeEntry

    @POST("/v1/users/me/campaigns/{promotionId}/leaveRequest")
    suspend fun leavePromotion(@Path("promotionId") promotionId: String)

    /**
     * Posts to the same path as submitPromoCode, but also sends the confirmation token as the
     * confirmToken query parameter.
     */
    @POST("/v2/users/me/promoCodeEntries")
    suspend fun acceptPromotionTerms(
        @Query("confirmToken") confirmationToken: String,
        @Body promoCodeRequest: PromoCodeRequest
    ): PromoCodeEntry
}
