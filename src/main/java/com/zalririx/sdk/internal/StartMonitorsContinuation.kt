package com.zalririx.sdk.internal

import android.util.Log
import kotlinx.coroutines.launch

internal class StartMonitorsContinuation(private val journeyTracking: JourneyTrackingImpl) {

    /**
     * Each monitor is registered with its listener first, then SDK state is observed on the IO
     * dispatcher, so the caller does not wait on that collection.
     */
    operator fun invoke() {
        if (DebugLog.enabled) {
            Log.d("JourneyTrackingImpl", "startMonitors", null)
        }

        journeyTracking.connectivityMonitor.register(journeyTracking.idleController)
        journeyTracking.lifeCycleMonitor.register(journeyTracking.positionController)
        journeyTracking.powerMonitor.registerListener(journeyTracking.warningsHolder)

        val trackingController = journeyTracking.trackingController
        trackingController.scope.launch(trackingController.dispatcherProvider.io()) {
            trackingController.observeSdkState()
        }
    }
}
