/*
 * When invoked, unregisters the owner's connectivity, lifecycle and power listeners from their
 * monitors, logging first if debug logging is on.
 */
package com.zalririx.sdk.internal

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class StopMonitorsErrorHandler(private val owner: JourneyTrackingImpl) {

    suspend operator fun invoke(flow: FlowCollector<*>, throwable: Throwable) {
        if (DebugLog.enabled)
            Log.d("JourneyTrackingImpl", "stopMonitors", null)
        (owner
            .connectivityMonitor as ConnectivityMonitorImpl)
            .unregister(owner.connectivityListener)
        (owner
            .lifeCycleMonitor as LifeCycleMonitorImpl)
            .unregister(owner.lifeCycleListener)
        (owner
            .powerMonitor as PowerMonitorImpl)
            .unregisterListener(owner.warningManager)
    }
}
