/*
 * Runs one flush pass for a tracker as a WorkManager task, then decides what work follows. doWork
 * reads the tracker id, late flag and interval from the input data and takes the listener and
 * store from the shared SDK instance. It flushes the stored batches through the store and reports
 * each outcome to the listener as a FlushEvent. For late events it then cancels all work through
 * the facade. Otherwise a closed tracker gets late-event scheduling and any other result gets the
 * next regular cycle at the same interval.
 */
package com.zalririx.sdk.internal.services.tracking.flushing.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ZalririxSdkInstanceHolder
import com.zalririx.sdk.internal.FlushEvent
import com.zalririx.sdk.internal.FlushEventType
import com.zalririx.sdk.internal.FlushResult
import com.zalririx.sdk.internal.JourneyStore
import com.zalririx.sdk.internal.EventsBatchesFlusher
import com.zalririx.sdk.internal.WorkManagerFacadeImpl
import kotlin.NoWhenBranchMatchedException

/**
 * A single one time queued task to flush recorded events and leverage system functionality of repeating the work
 * actually queued in [SchedulingWorker].
 */
class FlushingWorker(appContext: Context, workerParams: WorkerParameters) : Worker(
    appContext,
    workerParams,
) {
    /**
     * Assigned at the start of doWork; the flush helpers must only run after that, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var flushListener: (FlushEvent) -> Unit

    override fun doWork(): Result {
        try {
            val zalririxSdkInternal = ZalririxSdkInstanceHolder.getInstance(context = applicationContext)
            flushListener = zalririxSdkInternal.stateListener
            val journeyStore = zalririxSdkInternal.journeyStore
            val reportingClient = zalririxSdkInternal.reportingClient
            val inputData = inputData
            // A missing TRACKER_ID_KEY makes the non-null assertion throw, which the catch below
            // turns into a retry.
            val trackerId = TrackerId.create(
                value = inputData.getString("TRACKER_ID_KEY")!!
            )
            val eventsAreLate = inputData.getBoolean("LATE_EVENTS_KEY", false)
            // Without INTERVAL_KEY the interval falls back to 30000 ms, so interval is 30000.
            val duration = Duration.ofMillis(inputData.getLong("INTERVAL_KEY", 30000L))
            val interval = duration.toMillis()

            DebugLog.debug(
                "FlushingWorker",
                "FLUSHING doWork() trackerId=$trackerId, eventsAreLate=$eventsAreLate, interval=$interval"
            )

            // The late pass is terminal: it flushes with the late flag, cancels every job through
            // the facade and schedules nothing further.
            if (eventsAreLate) {
                flushLateEvents(trackerId, journeyStore)
                (reportingClient as WorkManagerFacadeImpl).cancelAllWork()
                return Result.success()
            }
            val flushEventsResult = flushEvents(trackerId, journeyStore)
            // Both closed outcomes stop regular flushing and hand the tracker over to late-event
            // scheduling instead.
            if (flushEventsResult == FlushResult.ERROR_TRACKER_CLOSED || flushEventsResult == FlushResult.SUCCESS_CLOSE_SENT) {
                // tracker was closed so close sent, no further regular flushing is scheduled
                (reportingClient as WorkManagerFacadeImpl).enqueueSchedulingForLateEvents(trackerId)
                return Result.success()
            }
            (reportingClient as WorkManagerFacadeImpl).enqueueScheduling(trackerId, duration)
            return Result.success()
        } catch (thr: Throwable) {
            DebugLog.errorWithThrowable("FlushingWorker", "FLUSHING doWork() unexpected error: ${thr.message}", thr)
            // Any throwable, including the non-null assertion and the cast failures above, asks
            // WorkManager to rerun this job later.
            return Result.retry()
        }
    }

    private fun flushLateEvents(trackerId: TrackerId, journeyStore: JourneyStore) {
        // second argument marks the events as late
        val flushResult = (journeyStore as EventsBatchesFlusher).flushEventsBatches(trackerId, true)
        // Only SUCCESS counts as done; every other result, close-related ones included, is
        // reported as a failed late flush.
        if (flushResult == FlushResult.SUCCESS) {
            flushListener.invoke(FlushEvent(FlushEventType.LATE_EVENTS_FLUSHING_DONE, trackerId))
        } else {
            flushListener.invoke(FlushEvent(FlushEventType.LATE_EVENT_FAILED, trackerId))
        }
    }

    private fun flushEvents(trackerId: TrackerId, journeyStore: JourneyStore): FlushResult {
        val flushResult = (journeyStore as EventsBatchesFlusher).flushEventsBatches(trackerId, false)
        DebugLog.debug(
            "FlushingWorker",
            "performFlushWork() events flushed: ${flushResult.name}"
        )

        // branches follow the declaration position of the result in FlushResult
        when (flushResult.ordinal) {
            // The branch is picked by the result's declaration position, not its name. Reordering
            // FlushResult changes which event is sent. An ordinal above 5 throws, and doWork then
            // retries.
            0 -> {
                // The close event is uploaded: the tracker's event buffer has stopped (it is CLOSED from now on).
                flushListener.invoke(FlushEvent(FlushEventType.EVENT_BUFFER_STOPPED, trackerId,))
                flushListener.invoke(FlushEvent(FlushEventType.CLOSE_EVENT_FLUSHING_DONE, trackerId,))
            }

            1 -> {
                flushListener.invoke(FlushEvent(FlushEventType.CHECKOUT_SENT, trackerId,))
            }

            // Two different positions deliberately share the same CALLED event.
            2, 5 -> {
                flushListener.invoke(FlushEvent(FlushEventType.CALLED, trackerId,))
            }

            3 -> {
                flushListener.invoke(FlushEvent(FlushEventType.TRACKER_NOT_ACTIVE, trackerId,))
            }

            4 -> {
                flushListener.invoke(FlushEvent(FlushEventType.FLUSHING_EVENTS_FAILED, trackerId,))
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // The raw result is returned so doWork can pick the follow-up work from it.
        return flushResult
    }
}
