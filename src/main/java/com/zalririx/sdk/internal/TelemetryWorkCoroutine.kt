/*
 * Keeps telemetry work in step with the app's foreground state. In the foreground it schedules a
 * work request starting now. Otherwise it cancels the unique work named telemetry, logging first
 * when debug logging is on.
 */
package com.zalririx.sdk.internal

import android.util.Log

import com.zalririx.sdk.api.domains.Instant

internal class TelemetryWorkCoroutine(
    private val owner: TelemetryFlowFactory,
) {
    suspend fun invoke(isAppRunningInForeground: Boolean) {
        with(owner.telemetryService) {
            if (isAppRunningInForeground) {
                workManager.scheduleWorkRequest(Instant.now())
            } else {
                if (DebugLog.enabled) {
                    Log.d("TelemetryWorkmanager", "Cancelling work request", null)
                }
                workManager.workScheduler.cancelUniqueWork("telemetry")
            }
        }
    }
}
