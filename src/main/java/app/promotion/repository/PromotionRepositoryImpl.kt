/*
 * Implements VerificationService by forwarding each call to PromotionsApiClient on the IO
 * dispatcher inside runCatchingCoroutine. Any failure is passed to NetworkErrorMapper.toResult and
 * rethrown within recoverCatching, so callers receive a failed Result carrying the mapped error
 * instead of the raw exception.
 */
package app.promotion.repository

import app.coroutine.DispatcherProvider
import app.network2.VerificationService
import app.ui.runCatchingCoroutine
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.PromotionsApiClient
import network.error.NetworkErrorMapper

internal class PromotionRepositoryImpl(
    private val promotionsApiClient: PromotionsApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) : VerificationService {
    /**
     * Fetches the promotion identified by promotionUuid, returning the API response as the success
     * value.
     */
    override suspend fun requestVerificationCode(promotionUuid: String) = runCatchingCoroutine(dispatcherProvider.io) {
        promotionsApiClient.getPromotion(promotionUuid)
    }
        .recoverCatching { getNetworkErrors.toResult<Nothing>(it, true).getOrThrow() }

    /**
     * Accepts the terms of promotion promotionUuid, sending code in the request body.
     */
    override suspend fun exchangeToken(code: String, promotionUuid: String) = runCatchingCoroutine(dispatcherProvider.io) {
        val body = PromoCodeRequest(code)
        promotionsApiClient.acceptPromotionTerms(promotionUuid, body)
    }
        .recoverCatching { getNetworkErrors.toResult<Nothing>(it, true).getOrThrow() }

    /**
     * Submits code on its own, with no promotion uuid attached.
     */
    override suspend fun submitVerificationCode(code: String) = runCatchingCoroutine(dispatcherProvider.io) {
        val body = PromoCodeRequest(code)
        promotionsApiClient.submitPromoCode(body)
    }
        .recoverCatching { getNetworkErrors.toResult<Nothing>(it, true).getOrThrow() }

    /**
     * Leaves the promotion identified by promotionUuid.
     */
    override suspend fun resendVerificationCode(promotionUuid: String) = runCatchingCoroutine(dispatcherProvider.io) {
        promotionsApiClient.leavePromotion(promotionUuid)
    }
        .recoverCatching { getNetworkErrors.toResult<Nothing>(it, true).getOrThrow() }

    override suspend fun logout() = runCatchingCoroutine(dispatcherProvider.io) {
        // toList turns whatever collection getPromotions returns into a List for the success
        // value.
        promotionsApiClient.getPromotions().toList()
    }.recoverCatching { getNetworkErrors.toResult<Nothing>(it, true).getOrThrow() }
}
