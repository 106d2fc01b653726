package com.zalririx.sdk.internal

internal class AuthorizedApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : dagger.internal.Provider<RegionConfigSource> {
    /**
     * Each call reads retrofitProvider again to build the region config source.
     */
    override fun get(): RegionConfigSource =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            RegionConfigSourceImpl(
                retrofitProvider.get(),
            ),
        )
}
