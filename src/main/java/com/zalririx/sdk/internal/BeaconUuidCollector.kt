/*
 * Gathers beacon sightings from the owner's beacon flow, narrowed to the scanning UUIDs given as
 * strings. It groups them into 15-second batches and merges beacons that match one another. Each
 * sighting becomes a Beacon carrying a distance estimate and a proximity band. The batch is then
 * forwarded as one BeaconScanEvent stamped with the owner's server clock.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import kotlin.math.pow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.channelFlow

internal class BeaconUuidCollector(
    private val scanning: BeaconScanning,
    private val owner: TrackerController
) {
    /**
     * Suspends for as long as the batched flow keeps emitting, sending one scan event per batch,
     * even when the batch is empty.
     */
    suspend fun collect() {
        val filteringThreshold = 15.seconds
        val uuids = ArrayList(this.scanning.uuids.map { it.toString() })
        val debouncedUuids = ItemFilteringFlow(this.owner.beaconFlow, uuids)

        // One batch per threshold, in which sightings of the same beacon count once.
        channelFlow { EventBatchFlusher(filteringThreshold, debouncedUuids) { it }.run(this) }
            .collect { batch ->
                val beacons = batch.filterIsInstance<BeaconId>()
                    .fold(emptyList<BeaconId>()) { seen, id -> if (seen.any { sameBeacon(it, id) }) seen else seen + id }
                    .map(::toBeacon)
                owner.forwardBeaconScanEvent(BeaconScanEvent(beacons, TrackingEventSource.APP, owner.serverClock.now()))
            }
    }

    companion object {
        private fun sameBeacon(left: BeaconId, right: BeaconId) =
            left.matches(right)

        /** The distance in metres that the signal suggests, from the beacon's power at one metre (-59 dBm when it sends none). */
        private fun toBeacon(id: BeaconId): Beacon {
            // Worked example with txPower -59: rssi -47 gives 10^(-12/20) ≈ 0.25 ("immediate"),
            // rssi -65 gives 10^0.3 ≈ 2.0 ("near"), and rssi -79 gives 10^1 = 10 ("far").
            val accuracy = 10.0.pow(((id.txPower ?: -59) - id.rssi) / 20.0)
            val proximity = when {
                accuracy < 0.5 -> "immediate"
                accuracy < 4.0 -> "near"
                else -> "far"
            }
            return Beacon(id.uuid, id.major, id.minor, id.rssi, id.txPower, proximity, accuracy)
        }
    }
}
