/*
 * Suspending function object that hands each flush result to the TrackerController's
 * handleFlushResult.
 */
package com.zalririx.sdk.internal

internal class FlushResultHandler2(
    private val receiver: TrackerController
) {
    suspend operator fun invoke(flushResult: FlushEvent) {
        receiver.handleFlushResult(flushResult)
    }
}
