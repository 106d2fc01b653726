/*
 * Reports each outcome of a check-in request as a telemetry event tagged with the check-in id,
 * then passes that outcome unchanged to the wrapped delegate. Transport failures, error responses
 * and successes each go to their own telemetry call.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import retrofit2.Call

internal class CheckInCallback(
    private val checkInId: String,
    private val delegate: TrackerDataCallback,
    private val telemetry: CheckInTelemetry
) : HttpCallback<TrackerDataRest>() {

    override fun onFailure(
        call: Call<*>?,
        error: Throwable
    ) {
        // When the error has no message, the exception's class name becomes the detail, so the
        // event still says what went wrong.
        telemetry.postEvent(
            type = TelemetryEvent.Type.CheckInFailed,
            checkInId = checkInId,
            details = error.message ?: error::class.simpleName
        )
        delegate.onFailure(call, error)
    }

    override fun onSuccess(result: TrackerDataRest) {
        telemetry.postEvent(
            type = TelemetryEvent.Type.CheckInSuccess,
            checkInId = checkInId,
            details = null
        )
        delegate.onSuccess(result)
    }

    override fun onFailure(errorResponse: ErrorResponseInternal) {
        // Error responses use the dedicated error-response telemetry call, with the kind and
        // message joined by a space.
        telemetry.postErrorResponseEvent(
            type = TelemetryEvent.Type.CheckInFailed,
            checkInId = checkInId,
            details = "${errorResponse.kind} ${errorResponse.message}"
        )
        delegate.onFailure(errorResponse)
    }
}
