package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

/**
 * The Retrofit of the OpenID Connect token service, at the base URL of the configured
 * OpenIdConnectAuthorizationStyle; only the user agent interceptor runs on it.
 */
internal class RetrofitProviderSource(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val userAgentInterceptorProvider: Provider<*>,
) : Provider<Retrofit> {
    override fun get(): Retrofit {
        val parameters = parametersProvider.get()
        val style = parameters.authorizationStyle as OpenIdConnectAuthorizationStyle
        val client = module.createHttpClientBuilder(parameters, "")
            .addInterceptor(userAgentInterceptorProvider.get() as UserAgentInterceptor)
            .build()
        return Preconditions.checkNotNullFromProvides(module.retrofitBuilder.baseUrl(style.baseUrl).client(client).build())
    }
}
