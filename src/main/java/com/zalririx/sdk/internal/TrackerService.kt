package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.ApiResult as Result
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class TrackerService(
    private val trackerHttpAdapter: TrackerHttpAdapter,
    private val eventsHttpAdapter: EventsHttpAdapter,
    private val trackerActiveMonitor: TrackerActiveMonitor,
    private val sdkScope: CoroutineScope,
) {
    /**
     * Asks the server for the user's open tracker and returns its id. A failure from the request
     * is passed through unchanged.
     */
    suspend fun requestTrackerId(): Result<TrackerId, TrackerError> {
        val trackerDataResult = suspendCancellableCoroutine<Either<ErrorResponseInternal, TrackerDataRest>> { continuation ->
            // The continuation is handed only to the callback, so that callback is what resumes
            // this coroutine. The user's open tracker is the one this device takes over.
            trackerHttpAdapter.getActiveTrackers(TrackerDataCallback(continuation))
        }.toApiResult()

        return when (trackerDataResult) {
            is Result.Success -> {
                val tracker: TrackerDataRest = trackerDataResult.value
                Result.Success(tracker.id)
            }

            is Result.Failure -> trackerDataResult
        }
    }

    /**
     * Exposes tracker creation as a plain callback function for callers outside coroutines.
     */
    fun asCallback(): ((Result<TrackerId, TrackerError>) -> Unit) -> Unit {
        val function = this::requestTracker

        return function
    }

    private fun requestTracker(callback: (Result<TrackerId, TrackerError>) -> Unit) {
        // Each call launches in sdkScope, so the callback runs on that scope. If the scope is
        // cancelled, the callback is not invoked.
        sdkScope.launch {
            callback(requestTrackerId())
        }
    }
}
