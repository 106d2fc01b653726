package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.FlushingEventType
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The network the device is on, null when unknown, and whether flight mode is on.
 */
@Serializable
@SerialName("connectivity")
internal class ConnectivityEvent : TrackingEvent, FlushingEventType {
    @SerialName("connection")
    val connection: Connection?

    @SerialName("flightMode")
    val flightMode: Boolean

    constructor(connection: Connection?, flightMode: Boolean, time: ServerTimeSample) :
        super(TrackingEventSource.SYSTEM, time) {
        this.connection = connection
        this.flightMode = flightMode
    }

    /** Whether the device has a network, NONE and unknown counting as none. */
    val connected: Boolean
        get() = connection != null && connection != Connection.NONE

    val airplaneModeEnabled: Boolean
        get() = flightMode

    @Serializable
    enum class Connection {
        @SerialName("none") NONE,
        @SerialName("wifi") WIFI,
        @SerialName("mobile") MOBILE,
        @SerialName("other") OTHER,
    }

    /** The radio generation of the device's first known mobile cell. */
    enum class RadioAccessTechnology { unknown, rat_2g, rat_3g, rat_4g }

    override fun toString(): String = "ConnectivityEvent(connection=$connection, flightMode=$flightMode)"
}
