/*
 * A tracking event listing the beacons from one scan. Its source and server time sample go to
 * TrackingEvent's constructor.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.Beacon
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The beacons one scan found; empty when it found none.
 */
@Serializable
@SerialName("beaconScan")
internal class BeaconScanEvent : TrackingEvent {
    @SerialName("beacons")
    val beacons: List<Beacon>

    constructor(beacons: List<Beacon>, source: TrackingEventSource, time: ServerTimeSample) : super(source, time) {
        this.beacons = beacons
    }

    /**
     * Prints only the beacons and leaves out source and time.
     */
    override fun toString(): String = "BeaconScanEvent(beacons=$beacons)"
}
