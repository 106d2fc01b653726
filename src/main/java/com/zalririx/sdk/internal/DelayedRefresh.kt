/*
 * Suspends for delayMillis, then sets the owner's current accuracy level to its highest requested
 * one and restarts monitoring.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.delay

internal class DelayedRefresh(private val delayMillis: Long, private val owner: PositionMonitor) {
    suspend operator fun invoke() {
        delay(delayMillis)
        owner.currentAccuracyLevel = owner.highestRequestedAccuracy()
        owner.startMonitoring()
    }
}
