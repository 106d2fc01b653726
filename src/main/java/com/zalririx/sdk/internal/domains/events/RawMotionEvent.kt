/*
 * A raw motion tracking event holding one sensor's readings, serialized as "sensor" and "data"
 * with its time left out of the JSON.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.TrackingEventType
import com.google.gson.annotations.SerializedName
import r0.h_2

/**
 * time is Transient, so Gson neither writes nor reads it. It only reaches the TrackingEvent
 * constructor, together with type RAW_MOTION and source APP.
 */
data class RawMotionEvent(
    @SerializedName("sensor")
    val sensor: Sensor,
    @SerializedName("data")
    val data: List<SensorData>,
    @Transient
    private val time: h_2,
) : TrackingEvent(
        TrackingEventType.RAW_MOTION,
        TrackingEventSource.APP,
        time,
    ) {
    /**
     * LINEAR_ACCELERATION goes on the wire as "acceleration", not under its own name.
     */
    enum class Sensor {
        @SerializedName("acceleration")
        LINEAR_ACCELERATION,

        @SerializedName("gravity")
        GRAVITY,
    }
}
