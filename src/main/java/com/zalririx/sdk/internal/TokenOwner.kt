package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * The interceptor for the non-OpenID Connect styles: it sends the user token as it is stored (see
 * AuthorizedRequestBuilder), and follows the storage's changes through a [UserTokenListener]. The
 * configured headers are HeaderInjectingInterceptor's.
 */
internal class TokenOwner(
    tokenStorage: TokenStorage,
    @Suppress("UNUSED_PARAMETER") configuration: HttpRequestConfiguration,
) : Interceptor {

    val userToken = AtomicReference(tokenStorage.getToken() as? UserAuthorizationToken)

    init {
        tokenStorage.addTokenListener(UserTokenListener(this))
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        userToken.get()?.let { builder.header("Authorization", it.value()) }
        return chain.proceed(builder.build())
    }
}
