/*
 * A tracking event with no fields of its own; its source is always APP, and only the time given to
 * the constructor varies.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user was warned to check out.
 */
@Serializable
@SerialName("warning")
internal class WarningEvent : TrackingEvent {
    constructor(time: ServerTimeSample) : super(TrackingEventSource.APP, time)

    override fun toString(): String = "WarningEvent"
}
