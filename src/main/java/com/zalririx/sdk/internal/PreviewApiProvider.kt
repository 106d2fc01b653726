/*
 * Supplies the transaction adapter as an authorized API client wrapped around the current Retrofit
 * instance.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The user's transactions, on the authorized Retrofit client. */
internal class PreviewApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : Provider<TransactionHttpAdapter> {
    /**
     * Each call wraps the Retrofit instance returned by the provider at that time.
     */
    override fun get(): TransactionHttpAdapter =
        Preconditions.checkNotNullFromProvides(AuthorizedApiClient2(retrofitProvider.get()))
}
