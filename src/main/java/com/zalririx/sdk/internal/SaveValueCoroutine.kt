/*
 * Saves a tracking-token value in two steps: it records the value first, then builds the writer on
 * the IO dispatcher.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TelemetryReporter.save(value: String) {
    with(trackingTokenStorage as ContextHolder) {
        // Set before switching threads, so lastValue holds the value even while the IO work is
        // pending.
        lastValue = value
        withContext(Dispatchers.IO) {
            TrackingTokenWriter(this@with, value)
        }
    }
}
