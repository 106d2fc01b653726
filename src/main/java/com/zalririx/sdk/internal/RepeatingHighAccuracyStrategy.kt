/*
 * Background accuracy strategy that asks the position monitor for HIGH accuracy, starts
 * monitoring, and schedules an accuracy refresh.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import java.util.concurrent.TimeUnit

private const val TAG = "RepeatingHighAccuracyStrategy"

internal class RepeatingHighAccuracyStrategy(
    positionMonitor: PositionMonitor
) : BackgroundAccuracyStrategy(positionMonitor) {

    override val accuracyStrategyName = BackgroundHighAccuracyStrategyName.REPEATING

    override fun start() {
        // Logging happens only when DebugLog is enabled, so start() is silent otherwise.
        if (DebugLog.enabled) {
            Log.i(TAG, "will request HIGH accuracy", null)
        }
        positionMonitor.currentAccuracyLevel = PositioningAccuracyLevel.HIGH
        positionMonitor.startMonitoring()
        // TimeUnit.SECONDS.toMillis(60) gives 60000, so the refresh is requested 60000 ms later.
        positionMonitor.scheduleAccuracyRefresh(TimeUnit.SECONDS.toMillis(60))
    }
}
