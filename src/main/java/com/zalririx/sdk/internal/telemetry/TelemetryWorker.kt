/*
 * Runs a WorkManager job that flushes buffered telemetry events up to a time passed in its input
 * data. It fails once the attempt count exceeds the maxretries input (default 5), or when upTo is
 * missing, zero or cannot be turned into an Instant. Otherwise it gets the flusher from the SDK
 * instance holder and maps the flush result to retry or success.
 */
package com.zalririx.sdk.internal.telemetry

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ZalririxSdkInstanceHolder
import com.zalririx.sdk.internal.TelemetryFlusher

class TelemetryWorker(appContext: Context, workerParams: WorkerParameters):
CoroutineWorker(appContext, workerParams) {
    private val logTag = "TelemetryWorker"


    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so with the default of 5, attempts 0 through 5 run (six in
        // total) before the job fails.
        return if (this.runAttemptCount > this.inputData.getInt("maxretries", 5)) {
            if (DebugLog.enabled) Log.d(logTag, "Max retries reached, cancelling", null)
            Result.failure()
        } else {
            val upTo = this.inputData.getLong("upTo", 0L)
            if (upTo == 0L) {
                if (DebugLog.enabled) Log.d(logTag, "No upTo value found", null)
                Result.failure()
            } else {
                val instant = Instant.ofEpochMilli(upTo)
                instant?.let {
                    val flusher: TelemetryFlusher =
                        ZalririxSdkInstanceHolder.getInstance(applicationContext).telemetryFlusherProvider.get() as TelemetryFlusher
                    if (DebugLog.enabled) Log.d(logTag, "Flushing events", null)
                    val response = flusher.flushEvents(it)
                    //Handle the response here
                    response.fold({ Result.retry() }, { Result.success() })
                } ?: run {
                    if (DebugLog.enabled) Log.d(logTag, "No upTo value found", null)
                    Result.failure()
                }
            }
        }
    }
}
