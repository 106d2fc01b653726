package app.network2

import app.lab.JourneyStore
import com.zalririx.promotion.data.model.Promotion

class AuthorizationHeaderProvider(
    private val sdkAuthenticationRepository: JourneyStore,
) {
    /**
     * Adds the header only with a token and requiresAuth true. A failed user lookup sends none.
     */
    suspend fun getAuthorizationHeaders(promotion: Promotion): Map<String, String> {
        val bearer = sdkAuthenticationRepository.getUser().getOrNull()?.authorizationToken?.value()

        return if (bearer != null && promotion.requiresAuth == true) {
            mapOf("Authorization" to bearer)
        } else {
            emptyMap()
        }
    }
}
