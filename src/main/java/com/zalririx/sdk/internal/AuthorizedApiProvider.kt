/*
 * Two dependency providers each build a REST client from the Retrofit instance that
 * retrofitProvider returns. One builds a RegionConfigSource and the other a CustomerCareService.
 * Nothing is cached, so each get() call fetches Retrofit again and constructs a new client.
 */
package com.zalririx.sdk.internal

internal class AuthorizedApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : dagger.internal.Provider<RegionConfigSource> {
    override fun get(): RegionConfigSource =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            RegionConfigApiClient2(
                retrofitProvider.get(),
            ),
        )
}

internal class AuthorizedApiProvider3(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : dagger.internal.Provider<CustomerCareService> {
    /**
     * Constructs a new CustomerCareRestAdapter from the authorized Retrofit instance on every
     * call.
     */
    override fun get(): CustomerCareService =
        dagger.internal.Preconditions.checkNotNullFromProvides(CustomerCareRestAdapter(retrofitProvider.get()))
}
