/*
 * Position strategy handler that ignores both the switch callback and every received position, so
 * registering it has no effect.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PositionEvent

internal class NoOpPositionListener : PositionStrategyHandler {
    override fun setSwitchCallback(switchPositionProviderTypeCallback: SwitchPositionProviderFunction) {}
    override fun onPositionReceived(positionEvent: PositionEvent, currentPositionProviderType: ProviderType) {}
}
