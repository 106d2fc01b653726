/*
 * Records the resumed result, sets the sign bit of label, and then runs the wrapped
 * TelemetryWorker's doWork, returning whatever it gives back.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.telemetry.TelemetryWorker

internal class TelemetryWorkerContinuation(
    private val worker: TelemetryWorker
) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return worker.doWork()
    }
}
