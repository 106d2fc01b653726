/*
 * Adds a bearer Authorization header from the token loader to each outgoing request. It then
 * forces a token refresh when the response is 401 or 403. The loader must be a
 * RefreshableTokenLoader, because both paths cast to it.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class OidcAuthInterceptor(private val tokenLoader: TokenLoader) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().newBuilder()
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        (tokenLoader as RefreshableTokenLoader).getValidToken()?.let { token ->
            DebugLog.debug("OIDCAuthInterceptor", "intercept will set token=${token.hashCode()}")
            requestBuilder.header("Authorization", "Bearer ${token.value()}")
        } ?: DebugLog.error("OIDCAuthInterceptor", "No valid token returned")
        // Without a token the request still goes out, just without the header. The request is not
        // retried here after a refresh.
        val response = chain.proceed(requestBuilder.build())
        checkResponse(response)
        return response
    }

    fun checkResponse(response: Response) {
        // Other failures, such as 500, return here without a refresh.
        if (response.isSuccessful) return
        if (response.code == 403 || response.code == 401) {
            DebugLog.warning("OIDCAuthInterceptor", "Unauthenticated request (${response.code}), will force a refresh")
            (tokenLoader as RefreshableTokenLoader).forceRefreshNow()
        }
    }
}
