package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CheckInPollingCoroutine(
    private val scope: CoroutineScope,
    private val owner: TrackerActiveMonitor,
) {

    /**
     * The first check comes 15 s in; cancelling the scope ends the loop.
     */
    suspend fun run() {
        while (scope.isActive) {
            delay(15_000)
            owner.checkTrackerOwnership()
        }
    }
}
