package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import kotlin.time.Duration.Companion.seconds
import sk.M
import sk.e
import sk.h

internal class BeaconUuidCollector(
    private val scanning: BeaconScanning,
    private val owner: StateConfigValue2
) {
    suspend fun collect() {
        val filteringThreshold = 15.seconds
        // Converted to strings for ItemFilteringFlow.
        val uuids = this.scanning.uuids.map { it.toString() }
        val debouncedUuids = ItemFilteringFlow(this.owner.beaconFlow, uuids)

        val collectedBeacons = e(
            EventBatchFlusher(
                filteringThreshold,
                debouncedUuids,
                ::sameBeacon,
                null,
            )
        )
        ErrorLoggingFlow(collectedBeacons, this.owner)
            .M(BeaconFlowAction(this.owner, null))
            .h()
    }

    companion object {
        /**
         * EventBatchFlusher uses this match, with the 15-second threshold, to treat two ids as one
         * beacon.
         */
        private fun sameBeacon(left: BeaconId, right: BeaconId) =
            left.matches(right)
    }
}
