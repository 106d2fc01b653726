package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import kotlinx.coroutines.CancellableContinuation
import result.ApiResult
import result.toFailure
import result.toSuccess

internal class TrackerDataCallback(
    private val continuation: CancellableContinuation<ApiResult<TrackerDataRest>>
) : HttpCallback<TrackerDataRest>() {
    /**
     * Errors resume as a successful Result holding an ApiResult failure, so the awaiting coroutine
     * gets a value, not an exception.
     */
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        continuation.resumeWith(Result.success(errorResponse.toFailure()))
    }

    override fun onSuccess(trackerData: TrackerDataRest) {
        continuation.resumeWith(Result.success(trackerData.toSuccess()))
    }
}
