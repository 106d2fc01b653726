package com.zalririx.sdk.internal

import retrofit2.Retrofit

class AuthorizedApiProvider2(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2
) : dagger.internal.Provider<Any> {
    /**
     * Each get builds a new AuthorizedApi. A non-Retrofit result from the provider throws
     * ClassCastException.
     */
    override fun get(): Any {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthorizedApi(retrofitProvider.get() as Retrofit))
    }
}
