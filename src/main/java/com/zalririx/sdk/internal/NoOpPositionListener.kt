package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PositionEvent

/**
 * Ignores both provider switch requests and position events entirely.
 */
internal class NoOpPositionListener : PositionListener {
    override fun onSwitchPositionProviderType(switchPositionProviderTypeCallback: SwitchPositionProviderFunction) {}
    override fun onPositionEvent(positionEvent: PositionEvent, currentPositionProviderType: ProviderType) {}
}
