package com.zalririx.sdk.internal

import retrofit2.Retrofit

class AuthorizedApiProvider4(
    private val module: RetrofitModule,
    private val retrofitProvider: AuthorizedRetrofitProvider,
) : ni.f_2<CommunityClient> {
    override fun get(): CommunityClient {
        // Each call wraps the Retrofit instance from retrofitProvider in a new client.
        val retrofit = retrofitProvider.get()
        return ni.e_2.c(CommunityRetrofitClient(retrofit))
    }
}
