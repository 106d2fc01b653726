package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tracker is closed: no further events belong to it.
 */
@Serializable
@SerialName("close")
internal class CloseEvent : TrackingEvent {
    constructor(source: TrackingEventSource, time: ServerTimeSample) : super(source, time)

    override fun toString(): String = "CloseEvent(source=$source)"
}
