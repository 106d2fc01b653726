/*
 * Builds a new PositionProviderSelector on each get() call from the fused, GPS and fake position
 * providers it is given.
 */
package com.zalririx.sdk.internal

import dagger.internal.Provider

internal class PositionProviderSelectorProvider(
    private val module: ContextModule,
    private val playServicesPositionProvider: Provider<FusedPositionProvider>,
    private val gpsPositionProvider: Provider<LocationProvider2>,
    private val fakePositionProviderFactory: FakePositionProviderFactoryProvider
) : Provider<PositionProviderSelector> {
    /**
     * All three dependencies are resolved at call time, so this provider keeps no selector of its
     * own between calls.
     */
    override fun get(): PositionProviderSelector =
        PositionProviderSelector(
            playServicesPositionProvider.get(),
            gpsPositionProvider.get(),
            fakePositionProviderFactory.get()
        )
}
