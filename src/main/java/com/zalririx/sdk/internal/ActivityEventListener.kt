/*
 * Passes each activity event to the tracking event buffer; errors are only logged, and only while
 * debug logging is enabled.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.events.ActivityEvent

internal class ActivityEventListener(private val trackingEventBuffer: TrackingEventBuffer) : ActivitiesListener<ActivityEvent> {

    override fun accept(t: ActivityEvent) {
        trackingEventBuffer.pushEvent(t)
    }

    override fun onError(exception: Exception) {
        if (DebugLog.enabled) {
            Log.d("vg", "UserActivityListener onError", exception)
        }
    }
}
