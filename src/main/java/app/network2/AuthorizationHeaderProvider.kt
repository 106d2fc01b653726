package app.network2

import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.promotion.data.model.Promotion
import com.zalririx.sdk.api.services.http.ResourcePath

class AuthorizationHeaderProvider(
    private val sdkProxy: ZalririxSdkHolder,
) {
    /**
     * Adds the header only with a token and requiresAuth true. A failed credentials lookup sends none.
     */
    suspend fun getAuthorizationHeaders(promotion: Promotion): Map<String, String> {
        val bearer = runCatching {
            sdkProxy.requestBuilder.buildWithValidCredentials(ResourcePath("")).headers["Authorization"]
        }.getOrNull()

        return if (bearer != null && promotion.requiresAuth == true) {
            mapOf("Authorization" to bearer)
        } else {
            emptyMap()
        }
    }
}
