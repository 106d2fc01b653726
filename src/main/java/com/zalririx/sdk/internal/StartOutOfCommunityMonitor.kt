/*
 * Starts the out-of-community check for the tracker's current community. The area comes from the
 * cache, or else from the remote source by community id. The position monitor comes from the
 * tracker's monitors. Both are wrapped in an AreaPositionMonitor, whose area callback switches the
 * OutOfCommunity warning, and that wrapper is attached as a position listener and stored on the
 * tracker.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class StartOutOfCommunityMonitor(private val tracker: TrackerController) {

    /**
     * Returns null only when there is no community id. A missing area or position monitor is
     * logged and still returns Unit, with nothing started.
     */
    suspend operator fun invoke(): Unit? {
        if (DebugLog.enabled) Log.d("vg", "initAndStartOutOfCommunityMonitor", null)
        val communityId = tracker.trackerData.communityId ?: return null
        val area = tracker.trackingParameters.cachedArea ?: tracker.trackingParameters.getRemoteArea(communityId)
        if (area == null) {
            if (DebugLog.enabled) Log.e("vg", "initAndStartOutOfCommunityMonitor could not get a valid area from repository", null)
            return Unit
        }
        val positionMonitor = tracker.trackingMonitors.getMonitor(LifecycleType.POSITION, PositionMonitor::class.java)

        if (positionMonitor == null) {
            if (DebugLog.enabled) Log.e("vg", "initAndStartOutOfCommunityMonitor could not get a position monitor", null)
            return Unit
        }

        with(AreaPositionMonitor(positionMonitor, area)) {
            areaTracker.onAreaExit =
                { inside -> notifyOutOfCommunity(tracker, inside) }

            if (DebugLog.enabled) Log.d("OutOfCommunityMonitorImpl", "start", null)
            (positionMonitor as PositionMonitorImpl).addListener(positionListener)
            tracker.outOfCommunityMonitor = this
        }
        return Unit
    }

    companion object {
        /**
         * A true flag adds the OutOfCommunity warning and false removes it, passing a one-element
         * set each time.
         */
        private fun notifyOutOfCommunity(tracker: TrackerController, inside: Boolean) {
            tracker.warningManager.apply {
                if (inside) addWarnings(setOf(JourneyTracking.Warning.OutOfCommunity))
                else removeWarnings(setOf(JourneyTracking.Warning.OutOfCommunity))
            }
        }
    }

}
