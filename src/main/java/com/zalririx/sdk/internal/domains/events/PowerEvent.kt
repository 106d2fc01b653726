package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The battery as the system reports it: charge level from 0 to 1, whether it charges, and
 * whether power saving is on.
 */
@Serializable
@SerialName("power")
internal class PowerEvent : TrackingEvent {
    @SerialName("batteryLevel")
    val batteryLevel: Float

    @SerialName("charging")
    val charging: Boolean

    @SerialName("savingMode")
    val savingMode: Boolean

    constructor(batteryLevel: Float, charging: Boolean, savingMode: Boolean, time: ServerTimeSample) :
        super(TrackingEventSource.SYSTEM, time) {
        this.batteryLevel = batteryLevel
        this.charging = charging
        this.savingMode = savingMode
    }

    override fun toString(): String =
        "PowerEvent(batteryLevel=$batteryLevel, charging=$charging, savingMode=$savingMode)"
}
