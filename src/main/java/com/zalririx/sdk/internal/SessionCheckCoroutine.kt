package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import result.ApiResult

/**
 * Checks the session by requesting a tracker id and, on success, sending tracking events for it;
 * if that send succeeds, tracker ownership is checked as well. onComplete gets true only when both
 * the id request and the event send succeed, and false otherwise. The ownership check does not
 * change that outcome.
 */
internal class SessionCheckCoroutine(
    private val tracker: TrackerService,
    private val onComplete: (Boolean) -> Unit
) {
    suspend fun run() {
        val outcome = when (val result = tracker.requestTrackerId()) {
            is ApiResult.Success<*> -> {
                val response = tracker.eventsHttpAdapter.sendTrackingEvents(result.value as TrackerId)
                if (response.isSuccess) tracker.trackerActiveMonitor.checkTrackerOwnership()
                response
            }
            is ApiResult.Failure<*> -> result
        }
        when (outcome) {
            is ApiResult.Success<*> -> onComplete(true)
            is ApiResult.Failure<*> -> onComplete(false)
        }
    }
}
