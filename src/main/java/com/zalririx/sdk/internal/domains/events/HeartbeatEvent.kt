/*
 * Defines a serializable tracking event that carries only the source and timestamp handed to
 * TrackingEvent.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "heartbeat" is the type tag kotlinx writes when serializing this
 * polymorphically.
 */
@Serializable
@SerialName("heartbeat")
internal class HeartbeatEvent : TrackingEvent {
    constructor(
        source: TrackingEventSource,
        timestamp: ServerTimeSample
    ) : super(source, timestamp)
}
