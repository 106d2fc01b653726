package app.network2

import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.promotion.data.model.Promotion

/**
 * The promotions repository under the names its callers use: each call suspends and gives its
 * outcome as a Result whose failure is the legacy ErrorResult.
 * (VerificationService.java is the same interface as Java sees it; this Kotlin form is the one built.)
 */
interface VerificationService {
    /** Joins the promotion of a promo code whose terms were confirmed with the token. */
    suspend fun exchangeToken(code: String, promotionUuid: String): Result<PromoCodeEntry>

    /** The user's promotions. */
    suspend fun logout(): Result<List<Promotion>>

    /** One promotion of the user. */
    suspend fun requestVerificationCode(promotionUuid: String): Result<Promotion>

    /** Leaves the promotion. */
    suspend fun resendVerificationCode(promotionUuid: String): Result<Unit>

    /** Enters a promo code. */
    suspend fun submitVerificationCode(code: String): Result<PromoCodeEntry>
}
