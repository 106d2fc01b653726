package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PowerEvent

internal class PowerEventForwarder(
    private val trackingEventBuffer: TrackingEventBuffer
) : EventConsumer<PowerEvent> {
    override fun onEvent(event: PowerEvent) {
        // Power events are stored in the tracking buffer like any other tracking event.
        trackingEventBuffer.pushEvent(event)
    }
}

/** The forwarder under the name TrackerController creates it by. */
internal typealias PowerTrackingListener = PowerEventForwarder
