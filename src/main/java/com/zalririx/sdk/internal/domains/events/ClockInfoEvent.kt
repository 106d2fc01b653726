/*
 * Carries a device clock change as a tracking event. The time zone is kept as a string, and a flag
 * records a network time resync. Both are fixed at construction, with source and time passed to
 * TrackingEvent.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device clock changed: its time zone, and whether the change came from a network time
 * resync.
 */
@Serializable
@SerialName("clockInfo")
internal class ClockInfoEvent : TrackingEvent {
    @SerialName("ntpResyncDetected")
    val ntpResyncDetected: Boolean

    /**
     * Stored as given; the constructor does not check the zone's format.
     */
    @SerialName("timezone")
    val timezone: String

    constructor(
        ntpResyncDetected: Boolean,
        timezone: String,
        source: TrackingEventSource,
        timed: ServerTimeSample,
    ) : super(source, timed) {
        this.ntpResyncDetected = ntpResyncDetected
        this.timezone = timezone
    }

    override fun toString(): String = "ClockInfoEvent(ntpResyncDetected=$ntpResyncDetected, timezone=$timezone)"
}
