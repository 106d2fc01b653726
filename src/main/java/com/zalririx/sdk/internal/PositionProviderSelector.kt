/*
 * Maps a ProviderType to the position provider to use. The two real providers are held as they
 * were injected. A fake provider is built fresh on each request, and only when the factory
 * supplies an instrumentation context.
 */
package com.zalririx.sdk.internal

import android.util.Log

internal class PositionProviderSelector(
    val playServicesPositionProvider: FusedPositionProvider,
    val gpsPositionProvider: LocationProvider2,
    val fakePositionProviderFactory: FakePositionProviderFactory
) {
    /**
     * Returns null only for Fake, when no instrumentation context exists.
     */
    fun providerFor(providerType: ProviderType): PositionProvider? = when (providerType) {
        ProviderType.PlayServices -> playServicesPositionProvider
        ProviderType.Gps -> gpsPositionProvider
        ProviderType.Fake -> getFakePositionProvider()
    }

    private fun getFakePositionProvider(): PositionProvider? {
        // The fake provider gets the factory's clock and location verifier, plus a ContextHolder2
        // wrapping the instrumentation context. Without that context, an error is logged when
        // DebugLog is enabled and null is returned.
        return fakePositionProviderFactory.instrumentationContext()
            ?.let {
                FakePositionProvider(
                    serverClock = fakePositionProviderFactory.serverClock,
                    contextProvider = ContextHolder2(it),
                    locationVerifier = fakePositionProviderFactory.locationVerifier
                )
            }
            ?: run {
                if (DebugLog.enabled) {
                    Log.e(
                        FakePositionProviderFactory.TAG,
                        "getFakePositionProvider() instrumentation is null, aborting",
                        null
                    )
                }
                null
            }
    }
}
