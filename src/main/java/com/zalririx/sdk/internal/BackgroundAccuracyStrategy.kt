package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/**
 * Subclasses implement start() and report their strategy name; positionMonitor is exposed to them.
 */
internal abstract class BackgroundAccuracyStrategy(
    val positionMonitor: PositionMonitor
) {
    abstract fun start()

    abstract val accuracyStrategyName: BackgroundHighAccuracyStrategyName

    /** A position too inaccurate for tracking came in: the strategy asks for better ones. */
    fun onInaccuratePosition() = start()
}

/** Builds the background accuracy strategy of a name for the monitor. */
internal class BackgroundAccuracyStrategyFactory(private val positionMonitor: PositionMonitor) {
    fun switchTo(accuracy: BackgroundHighAccuracyStrategyName): BackgroundAccuracyStrategy = when (accuracy) {
        BackgroundHighAccuracyStrategyName.REPEATING -> RepeatingHighAccuracyStrategy(positionMonitor)
        else -> DisabledHighAccuracyStrategy(positionMonitor)
    }
}
