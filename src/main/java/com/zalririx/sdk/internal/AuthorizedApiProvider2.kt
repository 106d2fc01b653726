package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedApiProvider2(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2
) : dagger.internal.Provider<CommunityHttpAdapter> {
    /**
     * Each get builds a new community adapter. A non-Retrofit result from the provider throws
     * ClassCastException.
     */
    override fun get(): CommunityHttpAdapter {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthorizedV1Service(retrofitProvider.get() as Retrofit))
    }
}
