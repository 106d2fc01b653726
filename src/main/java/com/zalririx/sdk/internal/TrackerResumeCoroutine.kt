/*
 * Resumes one tracker and discards every other stored tracker along with its events.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

internal class TrackerResumeCoroutine(private val service: TrackersManager, private val trackers: Set<TrackerData>, private val currentTracker: TrackerData) {
    suspend fun invokeSuspend() {
        // The first list holds stored trackers with the current id, and the second holds all the
        // others.
        val closeables = trackers.partition { it.id == currentTracker.id }

        // For each other tracker, its events are deleted before its row, and the profile is
        // refreshed.
        closeables.second.forEach {
            service.eventsSqliteAdapter.deleteAllEvents(it.id)
            service.trackerSqliteAdapter.deleteTracker2(it)
            service.refreshProfile()
        }

        // If the current tracker is not stored, it is inserted before being queued. For example,
        // stored {A, B} with current C deletes A and B, refreshes the profile twice, then inserts
        // and queues C.
        if (closeables.first.isEmpty()) {
            service.trackerSqliteAdapter.insertTracker(currentTracker)
            service.queueStartTrackerProcessor(currentTracker, LaunchType.RESUMED)
        } else {
            // Otherwise the stored copy is resumed, not the passed-in currentTracker.
            service.queueStartTrackerProcessor(closeables.first.first(), LaunchType.RESUMED)
        }
    }
}
