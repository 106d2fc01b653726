/*
 * Supplies PreviewTransitDataProvider instances to the dependency graph by taking a tariff adapter
 * and a community adapter from their providers and passing both to PreviewTransitDataProviderImpl.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Dagger factory that builds a new PreviewTransitDataProviderImpl on every get() from freshly
 * provided adapters.
 */
internal class PreviewTransitDataProviderFactory(
    private val module: SdkComponents,
    private val tariffHttpAdapterProvider: TariffHttpAdapterFactory,
    private val communityHttpAdapterProvider: javax.inject.Provider<out CommunityHttpAdapter>
) : Factory<PreviewTransitDataProvider> {
    override fun get(): PreviewTransitDataProvider {
        val tariffHttpAdapter = tariffHttpAdapterProvider.get()
        val communityHttpAdapter = communityHttpAdapterProvider.get()
        // This is Dagger's null check for provided values; a constructor call cannot yield null,
        // so here it always passes the instance through.
        return Preconditions.checkNotNullFromProvides(
            PreviewTransitDataProviderImpl(
                tariffHttpAdapter = tariffHttpAdapter,
                communityHttpAdapter = communityHttpAdapter
            )
        )
    }

}
