package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class RetrofitServiceProvider(
    private val module: RetrofitModule,
    private val authorizedRetrofitProvider: AuthorizedRetrofitProvider
) : dagger.internal.Provider<LocationApi> {
    /**
     * Each call creates a new RetrofitRequestClient over the Retrofit returned by the authorized
     * provider.
     */
    override fun get(): LocationApi {
        val authorized: Retrofit = authorizedRetrofitProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(RetrofitRequestClient(authorized))
    }
}
