package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

internal suspend fun TrackersManager.saveTrackerData(trackerData: TrackerData) {
  // The tracker is already stored by insertTracker; its id is handed on to the check-in service.
  trackingMetricsHelper.updateTrackerId(trackerData.id)
}
