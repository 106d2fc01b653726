package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CloseTripsOnError internal constructor(
    private val tracker: TrackersManager,
    private val trips: Set<TripHandle>,
    private val response: ErrorResponseInternal,
) {
    /**
     * Errors built from a throwable just resume the latest tracker. Any other error restarts
     * flush-result handling, and a 404 for a known tracker also queues a backend auto-close
     * checkout.
     */
    internal suspend operator fun invoke(scope: CoroutineScope) {
        val data = tracker.findLatestTracker(trips)
        if (response.isMadeFromThrowable()) {
            tracker.updateTracker(tracker = data, ResumeMode.RESUMED)
        } else {
            // Cancel the previous job first so that only one collector of flushResults runs at a
            // time.
            tracker.pendingJob?.cancel()
            tracker.pendingJob =
                tracker.flushResults.onEach(FlushResultHandler(tracker)).launchIn(tracker.coroutineScope)

            when (data) {
                null -> tracker.updateTracker(null, ResumeMode.CONTINUED)
                else -> when (response.status) {
                    404 -> {
                        tracker.startTrackerProcessor2(data, ResumeMode.CONTINUED)
                        tracker.findLatestTracker(trips)
                        tracker.queueCheckoutWithReason(CheckoutReason.BACKEND_AUTO_CLOSE)
                    }

                    else -> {}
                }
            }
        }
    }
}
