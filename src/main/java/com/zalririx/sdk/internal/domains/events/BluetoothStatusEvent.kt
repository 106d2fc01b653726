/*
 * Records the Bluetooth adapter's state as a tracking event whose source is always SYSTEM. The
 * companion's of looks up the system BluetoothManager, reads its adapter and maps the result to a
 * Status, taking the time from the caller. Because equals and hashCode use only status, an event's
 * time plays no part in comparing or hashing.
 */
package com.zalririx.sdk.internal.domains.events

import android.bluetooth.BluetoothManager
import android.content.Context
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the device has Bluetooth and whether it is on. Two events are equal when they report
 * the same status, whenever they were taken.
 */
@Serializable
@SerialName("bluetoothStatus")
internal class BluetoothStatusEvent : TrackingEvent {
    @SerialName("status")
    val status: Status

    constructor(status: Status, time: ServerTimeSample) : super(TrackingEventSource.SYSTEM, time) {
        this.status = status
    }

    @Serializable
    enum class Status {
        @SerialName("on") ON,
        @SerialName("off") OFF,
        @SerialName("unavailable") UNAVAILABLE,
    }

    override fun equals(other: Any?): Boolean = other is BluetoothStatusEvent && other.status == status

    /**
     * Hashes by status alone, so events that equals treats as equal also hash alike.
     */
    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String = "BluetoothStatusEvent(status=$status)"

    companion object {
        /** Reads the Bluetooth adapter's state now. */
        fun of(context: Context, time: ServerTimeSample): BluetoothStatusEvent {
            // The as? cast yields null when the service is missing or is not a BluetoothManager.
            // The adapter is also null on devices without Bluetooth. Both cases end as
            // UNAVAILABLE.
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            val status = when {
                adapter == null -> Status.UNAVAILABLE
                // An adapter that exists but is not enabled maps to OFF.
                adapter.isEnabled -> Status.ON
                else -> Status.OFF
            }
            return BluetoothStatusEvent(status, time)
        }
    }
}
