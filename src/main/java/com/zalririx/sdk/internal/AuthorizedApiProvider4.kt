/*
 * Dagger provider that, on every get() call, wraps the Retrofit instance from the authorized
 * Retrofit provider in a new CommunityRetrofitClient.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedApiProvider4(
    private val module: RetrofitModule,
    private val retrofitProvider: AuthorizedRetrofitProvider,
) : dagger.internal.Provider<CommunityClient> {
    override fun get(): CommunityClient {
        val retrofit = retrofitProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(CommunityRetrofitClient(retrofit))
    }
}
