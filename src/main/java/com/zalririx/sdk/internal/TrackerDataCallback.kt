package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CancellableContinuation

internal class TrackerDataCallback(
    private val continuation: CancellableContinuation<Either<ErrorResponseInternal, TrackerDataRest>>
) : HttpCallback<TrackerDataRest>() {
    /**
     * Errors resume as a successful Result holding Either's Left, so the awaiting coroutine
     * gets a value, not an exception.
     */
    override fun onFailure(errorResponse: ErrorResponseInternal) {
        continuation.resumeWith(Result.success(errorResponse.left()))
    }

    override fun onSuccess(trackerData: TrackerDataRest) {
        continuation.resumeWith(Result.success(trackerData.right()))
    }
}
