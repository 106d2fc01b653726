/*
 * Runs as a WorkManager job that builds a Services component from the app context and performs one
 * tick of its ticker. It logs before and after to both the component logger and logcat, and
 * reports success whenever tick returns without throwing.
 */
package com.zalririx.sdk.internal.services.beout

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import x.Services

internal class TickerWorker(private val appContext: Context, workerParams: WorkerParameters) :
    Worker(
        appContext,
        workerParams
    ) {
    override fun doWork(): Result {
        val component = Services.create(
            appContext
        )
        val log = "executing timer"
        component.logger.log(log)
        android.util.Log.d("WorkerTickerImpl", log)
        component.ticker.tick()

        val logFinished = "executed timer"
        component.logger.log(logFinished)
        android.util.Log.d("WorkerTickerImpl", logFinished)

        return Result.success()
    }
}
