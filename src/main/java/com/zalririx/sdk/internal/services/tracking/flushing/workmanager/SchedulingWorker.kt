/*
 * Reads the tracker id, interval and the immediate-start and late-event flags from its input and
 * enqueues the flushing job through WorkManagerFacadeImpl. It then returns that job's UUID as
 * output data. The interval defaults to 30000 ms and both flags default to false. Together with
 * FlushingWorker, which enqueues scheduling through the same facade, it forms the repeating
 * schedule-then-flush chain.
 */
package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.WorkManagerFacadeImpl
import java.util.UUID

/**
 * A single one time queued task whose sole responsibility is to start running follow up (Flushing) work.
 */
class SchedulingWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * A new facade is built for each worker instance, wrapping the app's WorkManager singleton.
     */
    private val scheduler = WorkManagerFacadeImpl(WorkManager.getInstance(appContext))

    override fun doWork(): Result {
        return try {
            val inputData = inputData
            // A missing tracker id throws here and ends in failure, not retry.
            val trackerId = TrackerId.create(
                value = inputData.getString("TRACKER_ID_KEY")!!
            )
            val duration = Duration.ofMillis(
                inputData.getLong(
                    "INTERVAL_KEY",
                    30000L
                )
            )
            val startImmediately = inputData.getBoolean(
                "START_IMMEDIATELY_KEY",
                false
            )
            val eventsAreLate = inputData.getBoolean("LATE_EVENTS_KEY", false)
            val interval = duration.toMillis()

            DebugLog.debug(
                "SchedulingWorker",
                "SCHEDULE doWork() trackerId=$trackerId, interval=$interval, startImmediately=$startImmediately, " +
                    "lateEvents=$eventsAreLate"
            )
            val uuid: UUID =
                scheduler.enqueueFlushing(trackerId, duration, startImmediately, eventsAreLate)

            // The flushing request's UUID is exposed as a string under FLUSHING_REQUEST_ID_KEY so
            // observers of this job can find the follow-up work.
            Result.success(Data.Builder().putString("FLUSHING_REQUEST_ID_KEY", uuid.toString()).build())
        } catch (thr: Throwable) {
            DebugLog.errorWithThrowable("FlushingWorker", thr.message.toString(), thr)
            // Unlike FlushingWorker, errors end the job as failed, so WorkManager does not rerun
            // it and the chain stops here.
            Result.failure()
        }
    }
}
