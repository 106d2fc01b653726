package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.http.ErrorResponse
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/** Sends stored telemetry events to the backend. */
internal interface TelemetryUploader {
    suspend fun uploadEvents(events: List<TelemetryEvent>): Either<ErrorResponse, Unit>
}
