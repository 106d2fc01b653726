/*
 * Builds a new LocationOutdatedManager on each get, from the warnings store, the ticker, the SDK
 * scope and the dispatcher provider.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** Raises and clears the outdated-location warning, timed by the location ticker. */
internal class VehicleLookupProvider(
    private val module: SdkComponents,
    private val warningsStoreProvider: Provider<WarningsStore>,
    private val tickerProvider: Provider<TrackingIdleTicker>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
) : Provider<LocationOutdatedManager> {
    /**
     * Each dependency is fetched at call time, so whether the instances are shared depends on the
     * providers passed in. A null result is rejected by checkNotNullFromProvides.
     */
    override fun get(): LocationOutdatedManager = Preconditions.checkNotNullFromProvides(
        LocationOutdatedManager(
            warningsStoreProvider.get(),
            tickerProvider.get(),
            sdkScopeProvider.get(),
            dispatcherProvider.get(),
        )
    )
}
