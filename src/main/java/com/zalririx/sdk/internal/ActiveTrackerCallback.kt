package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/**
 * Resolves the active-tracker request for the locally stored trackers in localTrackerDataSet.
 */
internal class ActiveTrackerCallback(
  private val localTrackerDataSet: Set<TrackerData>,
  private val trackersManager: TrackersManager,
) : HttpCallback<TrackerDataRest>() {
  override fun onSuccess(response: TrackerDataRest) {
    if (response.owned) {
      // The tracker is this device's: polling for a tracker held elsewhere stops before the
      // stored trackers are compared with it.
      trackersManager.trackerActiveMonitor.stopMonitoringTracker()

      DebugLog.debug("bh", "getActiveTracker() onSuccess trackerId=" + response.id)
      trackersManager.onActiveTrackersSuccess(localTrackerDataSet, response.toTrackerData())
    } else {
      // A tracker that is not owned is never resumed; the error is reported before the monitor
      // starts polling the tracker held elsewhere.
      trackersManager.onTrackerError(
        ApiException(
          67207185,
          "tracking token does not match tracking token"
        )
      )
      trackersManager.trackerActiveMonitor.startMonitoringTracker()
    }
  }

  override fun onFailure(errorResponse: ErrorResponseInternal) {
    DebugLog.debug(
      "bh", "getActiveTracker() onFailure=" +
          errorResponse.status + " " + errorResponse.message + " localTrackerDataSet=" + localTrackerDataSet
    )

    // The same local set is passed on, so the manager knows which trackers the failed request
    // covered.
    trackersManager.onActiveTrackersFailure(localTrackerDataSet, errorResponse)
  }
}
