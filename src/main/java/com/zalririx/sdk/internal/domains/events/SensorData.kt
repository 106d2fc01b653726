/*
 * One x, y, z sample from a motion sensor with its uptime stamp, each field serialized under its
 * own property name.
 */
package com.zalririx.sdk.internal.domains.events

import com.google.gson.annotations.SerializedName

data class SensorData(
    @SerializedName("x")
    val x: Double,
    @SerializedName("y")
    val y: Double,
    @SerializedName("z")
    val z: Double,
    @SerializedName("uptime")
    val uptime: Long,
)
