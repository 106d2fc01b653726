/*
 * Builds the selector that holds the fused, GPS and fake position sources.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Chooses between the fused, the GPS and the fake position providers. */
internal class PositionProviderFactory(
    private val module: ContextModule,
    private val fusedPositionProvider: Provider<LocationMonitor>,
    private val gpsPositionProvider: Provider<LocationProvider2>,
    private val fakePositionProviderFactory: Provider<FakePositionProviderFactory>,
) : Provider<PositionProviderSelector> {
    /**
     * Each call builds a new selector from whatever the three providers return at that moment. A
     * null result is rejected.
     */
    override fun get(): PositionProviderSelector = Preconditions.checkNotNullFromProvides(
        PositionProviderSelector(
            fusedPositionProvider.get(),
            gpsPositionProvider.get(),
            fakePositionProviderFactory.get(),
        )
    )
}
