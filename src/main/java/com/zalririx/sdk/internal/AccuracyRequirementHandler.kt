package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class AccuracyRequirementHandler(
    private val tracker: TrackerController
) {

    /**
     * Stops the high accuracy position tracking and clears the
     * [JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION] checkout reason.
     */
    fun onAccuracyRequirementMet() {
        if (DebugLog.enabled) {
            Log.d("vg", "onAccuracyRequirementMet", null)
        }
        // Only a running tailored checkout monitor is unregistered. With none, the method goes
        // straight to aborting the checkout.
        tracker.tailoredCheckoutMonitor?.let { highAccuracyTracking ->
            if (DebugLog.enabled) {
                Log.d("vg", "stopPositionTrackingHighAccuracy", null)
            }
            tracker.trackingMonitors.unregister(LifecycleType.POSITION, highAccuracyTracking)
            tracker.tailoredCheckoutMonitor = null
        }

        tracker.stateChangeEventListener(CheckoutAbortEvent)
        // Remove the NO_CHECKOUT_LOCATION checkout reason.
        val checkingOutReason = JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION
        if (DebugLog.enabled) {
            Log.d("vg", "clearCheckoutReason", null)
        }
        // Replaced with a copy minus NO_CHECKOUT_LOCATION. Removing an absent reason leaves the
        // set unchanged.
        tracker.trackerData = tracker.trackerData.copy(
            checkingOutReasons = tracker.trackerData.checkingOutReasons - checkingOutReason
        )

        // Listeners are notified before the close check, so they get the reduced reason set first.
        tracker.setTrackerAndNotify()

        // When all checkout reasons are cleared, the close event is sent.
        if (tracker.trackerData.checkingOutReasons.isEmpty()) {
            tracker.sendCloseEvent()
        }
    }
}
