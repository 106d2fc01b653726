/*
 * Posts a tracker's events to the API, then flushes stored telemetry, and returns the post's
 * response. The tracking token is the storage's cached value, or is read on the IO dispatcher when
 * that is null. Position events are normalized before sending, and other events go as they are.
 * The telemetry flush runs only after postEvents returns, and its outcome never changes the
 * returned response.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class FlushTelemetryContinuation(
  private val eventsAdapter: TrackingEventsSender,
  private val trackerId: TrackerId,
  private val events: List<TrackingEvent>
) {

  suspend operator fun invoke(
  ): Response<Unit> {
    val postEvents =
      eventsAdapter.api.postEvents(
        trackerId.value(),
        eventsAdapter.trackingTokenStorage.let { storage ->
          storage.lastValue ?: withContext(Dispatchers.IO) { TrackingTokenReader(storage)() }
        },
        events.map { event ->
          when (event) {
            is PositionEvent -> event.normalize()
            else -> event
          }
        }
      )
    // After sending the events, flush the telemetry data.
    val telemetryFlushingResult = eventsAdapter.telemetryFlusher.flushEvents(Instant.now())
    // A Left from the flusher is only logged, and only when debug logging is on, so the telemetry
    // failure is otherwise swallowed.
    when (telemetryFlushingResult) {
      is arrow.core.Either.Right -> {
        if (DebugLog.enabled) {
          Log.d(LOG_TAG, "flushed telemetry", null)
        }
      }
      is arrow.core.Either.Left -> {
        if (DebugLog.enabled) {
          Log.i(LOG_TAG, "Error flushing telemetry", null)
        }
      }
    }
    return postEvents
  }

  private companion object {
    private const val LOG_TAG = "EventsHttpAdapter"
  }
}
