/*
 * Dagger-style provider that creates a new TransitDataProviderImpl on every get() call, taking the
 * preview provider, region config and callback bridge from their providers at that moment.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider

internal class TransitDataProviderFactory(
    val module: SdkComponents,
    val previewProvider: dagger.internal.Provider<PreviewTransitDataProvider>,
    val regionConfigProvider: AuthorizedApiProvider,
    val bridgeProvider: dagger.internal.Provider<CallbackDispatcher>
) : dagger.internal.Provider<TransitDataProvider> {

    override fun get(): TransitDataProvider {
        val preview = previewProvider.get()
        val regionConfig = regionConfigProvider.get()
        val bridge = bridgeProvider.get()
        // The constructor takes region config first, then preview, then bridge.
        // checkNotNullFromProvides returns the non-null instance unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(TransitDataProviderImpl(regionConfig, preview, bridge)) as TransitDataProvider
    }
}
