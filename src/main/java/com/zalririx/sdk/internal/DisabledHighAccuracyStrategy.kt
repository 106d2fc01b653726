/*
 * A background accuracy strategy that reports its name as DISABLED. Its start only logs, when
 * debug logging is on, that high accuracy will not be requested.
 */
package com.zalririx.sdk.internal

import android.util.Log

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

internal class DisabledHighAccuracyStrategy(positionMonitor: PositionMonitor) :
    BackgroundAccuracyStrategy(positionMonitor) {
    override val accuracyStrategyName: BackgroundHighAccuracyStrategyName
        get() = BackgroundHighAccuracyStrategyName.DISABLED

    override fun start() {
        if (DebugLog.enabled) {
            Log.i("DisabledHighAccuracyStrategy", "will not request high accuracy", null)
        }
    }
}
