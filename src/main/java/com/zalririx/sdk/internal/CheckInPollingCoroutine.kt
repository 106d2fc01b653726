/*
 * While the given scope is active, this waits 15 seconds and then calls
 * owner.checkTrackerOwnership, so the first check comes only after one full delay.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CheckInPollingCoroutine(
    private val owner: TrackerActiveMonitor,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(15_000)
            owner.checkTrackerOwnership()
        }
    }
}
