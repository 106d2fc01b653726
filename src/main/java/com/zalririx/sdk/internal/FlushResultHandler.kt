package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerState

internal class FlushResultHandler(
  private val receiver: TrackersManager
) : suspend (FlushEvent) -> Unit {

  override suspend fun invoke(flushResult: FlushEvent) {
    // Only a tracker whose events are all flushed, or that the backend no longer runs, is
    // cleaned up: it emits a FlushingEvent and the tracker with the flush's id is reset.
    when (flushResult.flushEventType) {
      FlushEventType.CLOSE_EVENT_FLUSHING_DONE, FlushEventType.TRACKER_NOT_ACTIVE -> {
        receiver.stateChangeEventListener.invoke(FlushingEvent(flushResult.flushEventType.name))
        val trackerId = flushResult.trackerId
        // If no stored tracker has the flush's id, nothing after this runs.
        receiver.trackerSqliteAdapter.getAllTrackers().filterNotNull()
          .firstOrNull { tracker -> tracker.id == trackerId }
          ?.also { tracker ->
            val finalTracker = when {
              // Only trackers not yet CLOSED get lastUpdated set to the server clock's time. A
              // closed tracker keeps its stored value.
              tracker.state != TrackerState.CLOSED -> tracker.copy(lastUpdated = receiver.serverClock.now().time)
              else -> tracker
            }
            // The tracker's events are deleted before the tracker itself. The profile is refreshed
            // before the tracker is started again with CONTINUED.
            receiver.eventsSqliteAdapter.deleteAllEvents(finalTracker.id)
            receiver.trackerSqliteAdapter.deleteTracker2(finalTracker)
            receiver.refreshProfile()
            receiver.queueStartTrackerProcessor(finalTracker, LaunchType.CONTINUED)
          }
      }

      else -> Unit
    }
  }
}
