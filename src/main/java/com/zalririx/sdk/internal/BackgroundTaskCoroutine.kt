/*
 * Each run call writes a debug line under the tracking service's tag when DebugLog is enabled,
 * then invokes the stored task.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

class BackgroundTaskCoroutine(
    private val service: TrackingServiceImpl,
    private val task: () -> Unit,
) {

    fun run() {
        if (DebugLog.enabled) Log.d(service.tag, "doBackgroundTask()", null)
        task()
    }
}
