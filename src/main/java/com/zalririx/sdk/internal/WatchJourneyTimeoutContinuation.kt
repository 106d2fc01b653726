/*
 * Coroutine body that watches a tracker's journey updates under a time limit. It runs
 * WatchJourneyV3Continuation inside withTimeout. If the limit passes, it logs when debug logging
 * is on and reports TIMEOUT to the listener.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class WatchJourneyTimeoutContinuation(
    private val timeout: Duration,
    private val listener: HistoricalDataProvider.WatchJourneyV3Listener,
    private val service: HistoricalDataProviderImpl,
    private val trackerId: TrackerId,
    private val detailLevel: HistoricalDataProvider.JourneyDetailLevel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val timeoutMillis: Long = this.timeout.toMillis()
            val watch = WatchJourneyV3Continuation(this.service, this.trackerId, this.detailLevel, this.listener)
            // The watcher launches its collector in the timeout's own scope, so withTimeout waits
            // for collection to end. Expiry cancels the collector and throws
            // TimeoutCancellationException, which is caught below.
            withTimeout(timeoutMillis, watch)
        } catch (e: TimeoutCancellationException) {
            if (DebugLog.enabled) {
                Log.d("HistoricalDataProviderImpl", "Watching for a journey: Timed out", null)
            }

            this.listener.onDone(HistoricalDataProvider.Status.TIMEOUT)
        }
    }
}
