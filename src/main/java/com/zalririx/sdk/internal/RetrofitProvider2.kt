/*
 * Builds a Retrofit whose HTTP client carries the authentication, server-clock, custom-header and
 * user-agent interceptors. The provider resolves the parameters and each interceptor from its
 * providers and hands them to createRetrofit. createRetrofit adds them to a client builder from
 * SdkComponents and attaches the built client to the components' Retrofit builder.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Provider
import okhttp3.Interceptor
import retrofit2.Retrofit

internal class RetrofitProvider2(
    private val builderFactory: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val authInterceptorProvider: Provider<Interceptor>,
    private val serverClockProvider: Provider<ServerClockInterceptor>,
    private val customHeadersProvider: Provider<HeaderInjectingInterceptor>,
    private val ftqHeadersProvider: Provider<UserAgentInterceptor>,
) : Provider<Retrofit> {
    companion object {
        fun createRetrofit(
            components: SdkComponents,
            parameters: ZalririxSdkParameters,
            authenticationInterceptor: Interceptor,
            serverClockInterceptor: ServerClockInterceptor,
            customHeadersInterceptor: HeaderInjectingInterceptor,
            ftqHeadersInterceptor: UserAgentInterceptor,
        ): Retrofit {
            val httpClientBuilder = components.createHttpClientBuilder(parameters, "")
            // OkHttp runs application interceptors in the order they were added, so the
            // authentication interceptor sees each request first and its response last.
            listOf(
                authenticationInterceptor,
                serverClockInterceptor,
                customHeadersInterceptor,
                ftqHeadersInterceptor
            ).forEach {
                httpClientBuilder.addInterceptor(it)
            }
            return components.retrofitBuilder
                .client(httpClientBuilder.build())
                .build()
        }
    }
    /**
     * Nothing is cached here: every call resolves the providers again and builds a new client and
     * Retrofit.
     */
    override fun get(): Retrofit =
        createRetrofit(
            builderFactory,
            parametersProvider.get(),
            authInterceptorProvider.get(),
            serverClockProvider.get(),
            customHeadersProvider.get(),
            ftqHeadersProvider.get()
        )
}
