package com.zalririx.sdk.internal

/**
 * Exposes switchToPositionProvider as a plain function value for callers.
 */
internal class SwitchPositionProviderFunction(private val receiver: PositionMonitor) : (PositionProviderType) -> Unit {
    override fun invoke(providerType: PositionProviderType) {
        this.receiver.switchProvider(providerType)
    }
}
