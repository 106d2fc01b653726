package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import kotlinx.coroutines.runBlocking

internal class FlushResultHandler(
  private val receiver: TrackersManager
) : suspend (FlushResult) -> Unit {

  override suspend fun invoke(flushResult: FlushResult) {
    // These flush types need no tracker cleanup. Every other type emits a FlushingEvent and resets
    // the tracker with the flush's id.
    when (flushResult.type) {
      FlushType.ProfileInvalidated -> Unit
      FlushType.GpsUpdate -> Unit
      FlushType.RidesUpdate -> Unit
      FlushType.Invalidate -> Unit
      FlushType.UserApplicationsInfoUpdate -> Unit

      else -> {
        receiver.stateChangeEventListener.invoke(FlushingEvent(flushResult.type.name))
        val trackerId = flushResult.trackerId
        // If no stored tracker has the flush's id, nothing after this runs.
        receiver.trackerSqliteAdapter.getAllTrackers()
          .firstOrNull { tracker -> tracker.id == trackerId }
          ?.also { tracker ->
            val finalTracker = when {
              // Only trackers not yet CLOSED get lastUpdated set to the server clock's time. A
              // closed tracker keeps its stored value.
              tracker.state != TrackerState.CLOSED -> tracker.copy(lastUpdated = receiver.serverClock.now().timestamp)
              else -> tracker
            }
            // The tracker's events are deleted before the tracker itself. The profile is refreshed
            // before updateTracker receives the tracker with CONTINUED.
            receiver.eventsSqliteAdapter.deleteAllEvents(finalTracker.id)
            receiver.trackerSqliteAdapter.deleteTracker(finalTracker)
            runBlocking { receiver.refreshProfile() }
            receiver.updateTracker(finalTracker, ContinuationDecision.CONTINUED)
          }
      }
    }
  }
}
