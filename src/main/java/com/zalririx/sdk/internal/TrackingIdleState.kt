/*
 * Journey state for idle tracking. On release it stops position and station updates and schedules
 * a delayed tracker checkout. bindContext must run first for the tracker's own idle timer to
 * apply; otherwise the default delay is used.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackingIdleTimerClientOption
import kotlinx.coroutines.launch
import java.util.EnumSet

internal class TrackingIdleState(val reasons: EnumSet<JourneyTracking.TrackingIdleReason>) : AbstractJourneyState(),
    TrackingIdleJourneyState {

  var tracker: Tracker2? = null

  override fun release() {
    super.release()

    postStateOperationsManager.unregisterPositionMonitor()
    postStateOperationsManager.unregisterStationProvider()
    val scheduler = postStateOperationsManager
    val tracker = this.tracker

    // If several idle timer options are present, the last one wins. With no tracker or no such
    // option, the default below applies.
    val delay =
      (tracker
          ?.clientOptions
          ?.filterIsInstance<TrackingIdleTimerClientOption>()
          ?.lastOrNull()
          ?.trackingIdleTimer
    // Default to 3 minutes idle time before the tracker is checked out
          ?: Duration.ofMillis(180000L))
    if (DebugLog.enabled) {
      Log.d("JourneyTracking#PostStateOperationsManager", "scheduleCheckoutTrackerTask()", null)
    }
    // A zero or negative timer, such as a configured 0 ms, means no checkout is scheduled here.
    if (delay.toMillis() <= 0L) {
      if (DebugLog.enabled) {
        Log.d(
            "JourneyTracking#PostStateOperationsManager",
            "scheduleCheckoutTrackerTask - delay is non-positive. Skipping scheduling.",
            null)
      }
    } else {
      // The wait runs as a coroutine on the SDK scope's main dispatcher, so release returns at
      // once.
      scheduler.sdkScope.launch(scheduler.dispatcherProvider.main) {
        scheduler.checkoutTrackerAfter(delay)
      }
    }
  }

  override fun bindContext(journeyContext: TrackingSession) {
    super.bindContext(journeyContext)
    tracker = journeyContext.tracker
  }

  override val value: Int
    get() = 11

  override val name: String
    get() = "TRACKING_IDLE"
}
