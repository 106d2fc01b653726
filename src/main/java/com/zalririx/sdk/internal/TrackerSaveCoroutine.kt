package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TrackersManager.saveTrackerData(trackerData: TrackerData) {
  // Runs the storage task on the storage dispatcher before the tracker id is handed on.
  val storage = trackerStorage as TrackerStorageImpl
  withContext(Dispatchers.IO, TrackerStorageTask(storage, null))

  trackingMetricsHelper.updateTrackerId(trackerData.id)
}
