/*
 * Answers each flush event by emitting a non-suspending tick on the idle ticker, which must be a
 * WorkerTickerImpl.
 */
package com.zalririx.sdk.internal

internal class FlushCoroutine(trackingIdleTicker: TrackingIdleTicker) {
    val trackingIdleTicker = trackingIdleTicker

    suspend operator fun invoke(flushEvent: FlushEvent) {
        (trackingIdleTicker as WorkerTickerImpl).ticks.tryEmit(Unit)
    }
}
