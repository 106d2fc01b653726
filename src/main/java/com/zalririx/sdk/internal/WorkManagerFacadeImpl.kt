/*
 * Wraps WorkManager for the tracker's flushing. Flush work and scheduling work each run under one
 * unique name that doubles as their tag, so a new request either replaces or yields to the pending
 * one of its kind. Flush requests wait for a network connection and retry with linear backoff.
 * Every request carries the tracker id, an interval and two flags as input data for its worker.
 */
package com.zalririx.sdk.internal

import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.FlushingWorker
import com.zalririx.sdk.internal.services.tracking.flushing.workmanager.SchedulingWorker
import java.util.UUID
import java.util.concurrent.TimeUnit

class WorkManagerFacadeImpl(private val workManager: WorkManager) : WorkManagerFacade {
    override fun cancelAllWork() {
        if (DebugLog.enabled) Log.d("WorkManagerFacadeImpl", "cancelAllWork()", null)
        // Cancels by tag rather than by unique name. Every request built here adds its name as a
        // tag, so both kinds are reached.
        workManager.cancelAllWorkByTag("SCHEDULER_WORK")
        workManager.cancelAllWorkByTag("FLUSHING_WORK_TAG")
    }

    override fun enqueueSchedulingForLateEvents(trackerId: TrackerId) {
        DebugLog.debug("WorkManagerFacadeImpl", "enqueueSchedulingForLateEvents() trackerId=" + trackerId)
        // Late-event scheduling uses a fixed 10-second window instead of a caller's interval, and
        // sets both flags true.
        val lateEventsWindow = Duration.ofMillis(10000L) // 10 seconds
        // Shares the unique name with enqueueScheduling, so either call replaces the other's
        // pending work.
        workManager.enqueueUniqueWork(
            "SCHEDULER_WORK",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(SchedulingWorker::class.java).setInputData(WorkInputFactory.createInputData(trackerId, lateEventsWindow, true, true)).addTag("SCHEDULER_WORK").build()
        )
    }

    override fun enqueueFlushing(trackerId: TrackerId, interval: Duration, startImmediately: Boolean, lateEvents: Boolean): UUID {
        val toMillis = interval.toMillis()
        DebugLog.debug("WorkManagerFacadeImpl", "enqueueFlushing() trackerId=" + trackerId + ", interval=" + toMillis + " startImmediately=" + startImmediately + " lateEvents=" + lateEvents)
        // Immediate requests replace any pending flush; delayed ones use KEEP, so repeated
        // enqueues never push a waiting flush back. A flush still running (the one whose end
        // queued this scheduling) is no waiting flush: KEEP would drop the next one and end the
        // cycle, so it is replaced.
        val flushWaiting = !startImmediately &&
            workManager.getWorkInfosForUniqueWork("FLUSHING_WORK_TAG").get().any { it.state == WorkInfo.State.ENQUEUED }
        // The lookup above waits on WorkManager's future and blocks the caller; thanks to &&, it
        // runs only for delayed requests. Example: a delayed request while a flush is ENQUEUED
        // keeps that flush and drops this one, yet this request's work.id is still returned.
        val existingWorkPolicy = if (flushWaiting) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE
        // With a 60,000 ms interval, a delayed flush starts no sooner than one minute later.
        // Immediate flushes have no delay.
        val initialDelay = if (startImmediately) 0L else interval.toMillis()
        // The network constraint holds the flush until the device is connected. On retry, LINEAR
        // backoff waits 10 s, then 20 s, then 30 s, and so on.
        val work = OneTimeWorkRequest.Builder(FlushingWorker::class.java)
            .addTag("FLUSHING_WORK_TAG")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(WorkInputFactory.createInputData(trackerId, interval, startImmediately, lateEvents))
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniqueWork("FLUSHING_WORK_TAG", existingWorkPolicy, work)
        return work.id
    }

    override fun enqueueImmediateFlushing(trackerId: TrackerId, interval: Duration): UUID {
        val toMillis = interval.toMillis()
        DebugLog.debug("WorkManagerFacadeImpl", "enqueueImmediateFlushing() trackerId=" + trackerId + " interval=" + toMillis)
        // Sends lateEvents=false. Through REPLACE, it cancels any flush that is still pending.
        return enqueueFlushing(trackerId, interval, true, false)
    }

    override fun enqueueScheduling(trackerId: TrackerId, interval: Duration): UUID {
        val toMillis = interval.toMillis()
        DebugLog.debug("WorkManagerFacadeImpl", "enqueueScheduling() trackerId=" + trackerId + " flushingInterval=" + toMillis)
        // Regular scheduling sets both flags false, unlike the late-event variant.
        val work = OneTimeWorkRequest.Builder(SchedulingWorker::class.java).setInputData(WorkInputFactory.createInputData(trackerId, interval, false, false)).addTag("SCHEDULER_WORK").build()
        workManager.enqueueUniqueWork("SCHEDULER_WORK", ExistingWorkPolicy.REPLACE, work)
        return work.id
    }
}
