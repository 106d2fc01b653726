package com.zalririx.sdk.internal

/** Where positions come from: Play services' fused provider, the platform GPS, or a test's fakes. */
internal enum class ProviderType {
    PlayServices,
    Gps,
    Fake;

    companion object {
        val FUSED = PlayServices
        val GPS = Gps
    }
}

internal typealias PositionProviderType = ProviderType

/** How the position monitor picks its provider: fused only, or GPS with a fused fallback. */
internal enum class PositionStrategyType(val providerType: ProviderType) {
    FUSED(ProviderType.PlayServices),
    MIXED(ProviderType.Gps),
}
