/*
 * Groups the stuck detector, the server clock and the SDK scope for stuck-position handling.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class PositionStuckHandler(
    val positionStuckDetector: PositionStuckDetector,
    val serverClock: ServerClock,
    val sdkScope: CoroutineScope,
) {
    /**
     * Stays null until a buffer is assigned.
     */
    var stuckCallback: TrackingEventBuffer? = null
}
