/*
 * Flow collector that passes on only the beacons whose uuid appears in allowedIds; with an empty
 * list nothing is emitted.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlowCollector(
    private val downstream: FlowCollector<BeaconId>,
    private val allowedIds: ArrayList<String>,
) : FlowCollector<BeaconId> {
    override suspend fun emit(value: BeaconId) {
        if (allowedIds.contains(value.uuid)) {
            downstream.emit(value)
        }
    }
}
