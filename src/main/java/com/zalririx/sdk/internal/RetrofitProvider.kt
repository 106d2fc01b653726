/*
 * Dagger-style provider that builds a Retrofit instance on each get: it reads the SDK parameters,
 * asks the module for an OkHttp builder, adds three interceptors drawn from their providers, and
 * attaches the built client to the module's Retrofit builder.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitProvider(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val serverClockInterceptorProvider: dagger.internal.Provider<ServerClockInterceptor>,
    private val customHeadersInterceptorProvider: dagger.internal.Provider<HeaderInjectingInterceptor>,
    private val ftqHeadersInterceptorProvider: dagger.internal.Provider<UserAgentInterceptor>,
) : dagger.internal.Provider<Retrofit> {

    override fun get(): Retrofit {
        val zalririxSdkParameters: ZalririxSdkParameters = parametersProvider.get()
        val serverClockInterceptor: ServerClockInterceptor = serverClockInterceptorProvider.get()
        val headersInterceptor: HeaderInjectingInterceptor = customHeadersInterceptorProvider.get()
        val userAgentInterceptor: UserAgentInterceptor = ftqHeadersInterceptorProvider.get()
        val okHttpClientBuilder: OkHttpClient.Builder = module.createHttpClientBuilder(zalririxSdkParameters, "")
        // OkHttp runs application interceptors in the order added, so the server clock interceptor
        // sees each request first and each response last, and the user agent interceptor the
        // reverse.
        listOf<Interceptor>(serverClockInterceptor, headersInterceptor, userAgentInterceptor). forEach { interceptor ->
            okHttpClientBuilder.addInterceptor(interceptor)
        }
        return module.retrofitBuilder
            .client(okHttpClientBuilder. build())
            .build()
    }
}
