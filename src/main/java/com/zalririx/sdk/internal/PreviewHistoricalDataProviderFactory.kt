/*
 * Dagger factory that builds a new HistoricalDataProviderAdapter on every get(). It takes the
 * transaction and journey HTTP adapters from their providers and pairs them with a new
 * JourneyQueryOptionsApplier.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class PreviewHistoricalDataProviderFactory(
    private val sdkComponents: SdkComponents,
    private val transactionHttpAdapter: Provider<TransactionHttpAdapter>,
    private val journeyHttpAdapter: Provider<JourneyHttpAdapter>,
) : Factory<PreviewHistoricalDataProvider> {
    override fun get(): PreviewHistoricalDataProvider {
        // checkNotNullFromProvides hands back the freshly built adapter after checking that it is
        // non-null.
        return Preconditions.checkNotNullFromProvides(
            HistoricalDataProviderAdapter(
                transactionHttpAdapter.get(),
                journeyHttpAdapter.get(),
                JourneyQueryOptionsApplier(),
            ),
        )
    }
}
