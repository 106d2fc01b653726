package com.zalririx.sdk.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

internal class TrackerServiceConnection(private val tracker: TrackersManager) : ServiceConnection {

    /**
     * Disconnection is only logged. No state machine event is sent.
     */
    override fun onServiceDisconnected(arg0: ComponentName) {
        if (DebugLog.enabled) {
            Log.e("bh", "TrackerServiceConnection onServiceDisconnected", null)
        }
    }

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        if (DebugLog.enabled) {
            Log.d("bh", "TrackerServiceConnection onServiceConnected()", null)
        }
        // The binder must be a TrackingBinder, or this cast throws ClassCastException.
        val binder = service as TrackingBinder
        val trackingService = binder.trackingService
        // A binder without a service means the service is gone, so the state machine stops.
        if (trackingService != null) {
            tracker.stateMachine.handleEvent(ServiceConnected(trackingService))
        } else {
            tracker.stateMachine.handleEvent(Stop)
        }
    }

}
