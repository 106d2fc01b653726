package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.events.PositionEvent

/** Watches the positions of the current provider and may ask the monitor to switch providers. */
internal interface PositionStrategyHandler {
    fun setSwitchCallback(switchPositionProviderTypeCallback: SwitchPositionProviderFunction)
    fun onPositionReceived(positionEvent: PositionEvent, currentPositionProviderType: ProviderType)
}

internal typealias PositionEventListener = PositionStrategyHandler

/** Hears the position provider's status changes. */
internal interface PositionListener {
    fun onPositionStatusChanged(status: PositionProviderStatus)
}

internal typealias PositionMonitorApi<L> = Monitor<L>

/** The fused readings in a row that look stuck: the last one and how many. */
internal class PositionStuckDetector {
    var lastPosition: PositionEvent? = null
    var count: Int = 0
}
