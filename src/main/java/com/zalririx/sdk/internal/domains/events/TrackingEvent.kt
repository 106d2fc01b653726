/*
 * Base for serializable tracking events, each carrying its source, a timestamp, the kind of clock
 * behind that timestamp, and the device's own time. Subclasses build it from a ServerTimeSample
 * through the secondary constructor, which maps the sample's clock type to a ClockSource and
 * stamps deviceTimestamp.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.ClockType
import com.zalririx.sdk.internal.domains.ClockSource
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal abstract class TrackingEvent(
    @SerialName("source")
    val source: TrackingEventSource,
    @SerialName("timestamp")
    @Serializable(with = InstantSerializer2::class)
    val timestamp: Instant,
    @SerialName("clockSource")
    val clockSource: ClockSource,
    @SerialName("deviceTimestamp")
    @Serializable(with = InstantSerializer2::class)
    val deviceTimestamp: Instant,
) {

    /** Not part of the serialized form. */
    @Transient
    var persistenceId: Long = 0

    /**
     * deviceTimestamp is read from Instant.now() at construction rather than taken from the
     * sample.
     */
    constructor(
        source: TrackingEventSource,
        time: ServerTimeSample
    ) : this(
        source,
        time.time,
        when (time.source) {
            ClockType.DEVICE_TIME -> ClockSource.CLIENT
            ClockType.SERVER_CLOCK -> ClockSource.CLIENT_SERVER
            // Any other ClockType falls back to CLIENT, the same as device time.
            ClockType.OFFSET_SERVER_CLOCK -> ClockSource.CLIENT_SERVER_FIXED_OFFSET
            else -> ClockSource.CLIENT
        },
        Instant.now(),
    )
}
