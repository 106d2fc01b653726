package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/**
 * Subclasses implement start() and report their strategy name; positionMonitor is exposed to them.
 */
internal abstract class BackgroundAccuracyStrategy(
    val positionMonitor: PositionMonitor
) {
    abstract fun start()

    abstract fun getAccuracyStrategyName(): BackgroundHighAccuracyStrategyName
}
