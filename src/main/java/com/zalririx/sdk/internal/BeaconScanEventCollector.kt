package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each batch of scanned beacons into a scan event coming from the app.
 */
internal class BeaconScanEventCollector(
    private val downstream: FlowCollector<BeaconScanEvent>,
    private val scanner: BeaconScanner
) : FlowCollector<List<Beacon>> {

    /**
     * Every batch is forwarded, an empty list included, marked as from APP and stamped with the
     * scanner clock at emit time.
     */
    override suspend fun emit(value: List<Beacon>) {
        downstream.emit(BeaconScanEvent(value, TrackingEventSource.APP, scanner.clock.now()))
    }
}
