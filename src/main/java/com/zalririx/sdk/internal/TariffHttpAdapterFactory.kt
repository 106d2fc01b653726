/*
 * Each get() creates a new TariffHttpAdapter on the Retrofit from the injected provider.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

/**
 * Builds the tariff adapter on the authorized Retrofit.
 */
internal class TariffHttpAdapterFactory(
    private val module: SdkComponents,
    private val retrofitProvider: javax.inject.Provider<Retrofit>,
) : Provider<TariffHttpAdapter> {
    /**
     * Retrofit.create runs in the adapter's constructor, so every call builds a new API proxy.
     */
    override fun get(): TariffHttpAdapter = Preconditions.checkNotNullFromProvides(TariffHttpAdapter(retrofitProvider.get()))
}
