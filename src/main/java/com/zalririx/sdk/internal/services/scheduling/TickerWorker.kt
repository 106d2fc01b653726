/*
 * A WorkManager worker that turns scheduled work into ticks. doWork fetches the SDK component,
 * checks the work's tags and emits Unit on the ticks flow of the matching WorkerTickerImpl. Only
 * the first matching tag is handled, because the when stops there. Timer work also posts
 * diagnostics through the tracking component, while the other two kinds only log when debug
 * logging is on.
 */
package com.zalririx.sdk.internal.services.scheduling

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zalririx.sdk.internal.BeOutTrackingImpl
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ZalririxSdkInstanceHolder
import com.zalririx.sdk.internal.SdkServiceLocator
import com.zalririx.sdk.internal.WorkerTickerImpl
import com.zalririx.sdk.internal.ZalririxSdkComponent

internal class TickerWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {

        /**
         * Casts the component to SdkServiceLocator and the tracker to BeOutTrackingImpl. If
         * another implementation is supplied, either cast throws ClassCastException and the worker
         * run fails. The message is posted as diagnostics whether or not debug logging is enabled.
         */
        fun logToTracker(locator: ZalririxSdkComponent, message: String) {
            val tracking = (locator as SdkServiceLocator)
                .tripSummaryBuilder.get() as BeOutTrackingImpl
            tracking.postDiagnostics(message)
            if (DebugLog.enabled) {
                Log.d("WorkerTickerImpl", message, null)
            }
        }

        fun log(message: String) {
            if (DebugLog.enabled) {
                Log.d("WorkerTickerImpl", message, null)
            }
        }
    }

    override fun doWork(): Result {
        val locator = ZalririxSdkInstanceHolder
            .getInstance(context = appContext)

        when {
            // Pairs the ticker with a logging lambda that routes messages through logToTracker, so
            // both the start and the end of the tick reach the tracker's diagnostics.
            tags.contains("TIMER_WORK_TAG") -> {
                val timerValue =
                    (locator.fareCalculator.get() as WorkerTickerImpl) to { message: String ->
                        logToTracker(locator, message)
                    }
                val ticker = timerValue.first
                val logContainer = timerValue.second
                logContainer("executing timer")
                // The Boolean result of tryEmit is ignored, so a tick that the flow cannot accept
                // without suspending is not retried.
                ticker.ticks.tryEmit(Unit)
                logContainer("executed timer")
            }
            // This branch logs only locally, so idle-timer ticks leave no tracker diagnostics.
            tags.contains("TRACKING_IDLE_TIMER_WORK_TAG") -> {
                val timerValue =
                    (locator.backgroundSyncer.get() as WorkerTickerImpl) to { message: String ->
                        log(message)
                    }
                val ticker = timerValue.first
                val logContainer = timerValue.second
                logContainer("executing timer")
                ticker.ticks.tryEmit(Unit)
                logContainer("executed timer")
            }
            tags.contains("LOCATION_OUTDATED_TIMER_WORK_TAG") -> {
                log("executing timer")
                (locator.receiptStore.get() as WorkerTickerImpl).ticks.tryEmit(Unit)
                log("executed timer")
            }
        }

        // Success is returned for every tag, including work that carries none of the three, so
        // WorkManager never retries a run.
        return Result.success()
    }
}
