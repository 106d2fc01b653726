/*
 * Dagger-style provider that builds a new Retrofit on every get. It takes the SDK parameters,
 * creates an HTTP client builder for the "v1/" path, adds the authentication, custom-header and
 * user-agent interceptors in that order, and sets the built client on the module's Retrofit
 * builder.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import retrofit2.Retrofit

internal class RetrofitProvider3(
    private val module: SdkComponents,
    private val parametersProvider: SdkParametersProvider,
    private val authenticationInterceptorProvider: dagger.internal.Provider<Interceptor>,
    private val customHeadersInterceptorProvider: dagger.internal.Provider<HeaderInjectingInterceptor>,
    private val ftqHeadersInterceptorProvider: dagger.internal.Provider<UserAgentInterceptor>
) : dagger.internal.Provider<Retrofit> {

    override fun get(): Retrofit =
        parametersProvider.get().let {
            val interceptors = listOf(
                authenticationInterceptorProvider.get(),
                customHeadersInterceptorProvider.get(),
                ftqHeadersInterceptorProvider.get()
            )

            val client = with(module.createHttpClientBuilder(it, "v1/")) {
                // Inside forEach, it is the interceptor; the SDK parameters are the outer it
                // passed to createHttpClientBuilder.
                interceptors.forEach {
                    addInterceptor(it)
                }
                build()
            }

            module.loggingInterceptor
            // Throws if the built Retrofit is null.
            dagger.internal.Preconditions.checkNotNullFromProvides(
                module.retrofitBuilder
                    .client(client)
                    .build()
            )
        }
}
