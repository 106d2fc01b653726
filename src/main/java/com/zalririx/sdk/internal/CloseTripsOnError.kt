/*
 * Decides what the trackers do after an error response for the given trips, starting from the
 * latest tracker among them. A response carrying a throwable only queues a RESUMED start.
 * Otherwise the flush-result collection is restarted. A missing tracker then queues a CONTINUED
 * start with null, and a 404 restarts the tracker as CONTINUED before queuing a backend auto-close
 * checkout.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CloseTripsOnError internal constructor(
    private val tracker: TrackersManager,
    private val trips: Set<TrackerData>,
    private val response: ErrorResponseInternal,
) {
    internal suspend operator fun invoke(scope: CoroutineScope) {
        val data = TrackersManager.findLatestTracker(trips)
        if (response.throwable != null) {
            tracker.queueStartTrackerProcessor(data, LaunchType.RESUMED)
        } else {
            // The old collector is cancelled first, so only one FlushResultHandler consumes
            // flushResults at a time.
            tracker.job?.cancel()
            tracker.job =
                tracker.flushResults.onEach(FlushResultHandler(tracker)).launchIn(tracker.sdkScope)

            when (data) {
                null -> tracker.queueStartTrackerProcessor(null, LaunchType.CONTINUED)
                else -> when (response.status) {
                    404 -> {
                        tracker.startTrackerProcessor(data, LaunchType.CONTINUED)
                        TrackersManager.findLatestTracker(trips)
                        tracker.queueCheckoutWithReason(CheckoutReason.BACKEND_AUTO_CLOSE)
                    }

                    else -> {}
                }
            }
        }
    }
}
