/*
 * This Dagger Provider builds a new StsAuthenticator on each get call. It uses the value from
 * retrofitProvider cast to Retrofit, and returns the result as a StsHttpAdapter.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class StsProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProviderSource,
) : Provider<StsHttpAdapter> {

    override fun get(): StsHttpAdapter = Preconditions.checkNotNullFromProvides(
        StsAuthenticator(
            retrofitProvider.get() as Retrofit
        )
    )
}
