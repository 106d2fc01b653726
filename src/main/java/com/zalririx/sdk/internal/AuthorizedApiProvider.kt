package com.zalririx.sdk.internal

internal class AuthorizedApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : ni.f_2<RegionConfigSource> {
    /**
     * Each call reads retrofitProvider again to build the region config source.
     */
    override fun get(): RegionConfigSource =
        ni.e_2.c(
            RegionConfigSourceImpl(
                retrofitProvider.get(),
            ),
        )
}
