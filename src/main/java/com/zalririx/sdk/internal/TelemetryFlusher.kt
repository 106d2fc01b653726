/*
 * Sends stored telemetry events in batches and deletes each batch once it is accepted. flushEvents
 * first drops events more than a week older than the cutoff. It then loops: load the events before
 * the cutoff, upload them, and on success delete up to the newest one sent. The loop stops when
 * nothing is left, when a batch is smaller than MAX_BATCH_SIZE, or at the first error, which is
 * returned as a Left. Thrown exceptions are wrapped the same way.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.left
import arrow.core.recover
import arrow.core.right
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.http.ErrorResponse
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

internal class TelemetryFlusher(
    private val telemetrySqliteAdapter: TelemetryEventStore,
    private val telemetryHttpAdapter: TelemetryUploader
) {
    suspend fun flushEvents(upUntil: Instant): Either<ErrorResponse, Unit> {
        try {
            telemetrySqliteAdapter.purgeBefore(purgeThreshold(upUntil))
            while (true) {
                telemetrySqliteAdapter.loadBefore(upUntil).apply {
                    if (isEmpty()) {
                        //success, nothing to do
                        return Unit.right()
                    }
                    DebugLog.debug("TelemetryFlusher", "Sending ${this.size} events")
                    // A 400 response becomes success so the batch is deleted. Any other error
                    // stays a Left and skips the delete.
                    telemetryHttpAdapter.uploadEvents(this).recover { map400ToSuccess(it).bind() }
                    .onRight {
                        DebugLog.debug("TelemetryFlusher", "Deleting ${size} events up to ${last().createdAt}")
                        telemetrySqliteAdapter.purgeBefore(last().createdAt)
                    }.let {
                        // With 250 events pending, the first two batches of 100 loop again and the
                        // batch of 50 returns. A failed upload returns its error at once.
                        if (it.isLeft() || size != MAX_BATCH_SIZE) {
                            return it
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // map unexpected errors ...
            return ErrorResponseImpl(e).left()
        }
    }

    /**
     * Maps an error response with status code 400 to success, so that the sent events get deleted.
     */
    private fun map400ToSuccess(errorResponse: ErrorResponse): Either<ErrorResponse, Unit> {
        return if (errorResponse.status == 400) {
            DebugLog.debug("TelemetryFlusher", "400 error, mapping to success so events will be deleted")
            Unit.right()
        } else {
            errorResponse.left()
        }
    }

    /**
     * Events older than a week before [upUntil] are dropped unsent.
     */
    private fun purgeThreshold(upUntil: Instant): Instant =
        Instant.ofEpochMilli(upUntil.toEpochMilli() - MAX_EVENT_AGE_MILLIS)

    private companion object {
        const val MAX_BATCH_SIZE = 100
        // Seven days, which is 604,800,000 milliseconds.
        const val MAX_EVENT_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
