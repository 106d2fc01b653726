/*
 * Binds one beacon id to a strategy, so that consume passes the id to requestNearbyStations2.
 */
package com.zalririx.sdk.internal

private class ItemConsumerCoroutine(
    private val item: BeaconId,
    private val consumer: StationsByBeaconStrategy
) {
    fun consume() {
        consumer.requestNearbyStations2(item)
    }
}
