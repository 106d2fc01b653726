package com.zalririx.sdk.internal

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.telemetry.TelemetryWorker

/** Queues the [TelemetryWorker] that uploads the stored telemetry events, as the unique work "telemetry". */
internal class TelemetryWorkManager(val workScheduler: androidx.work.WorkManager) {

    /** Uploads the events created up to [upTo] once the network is there; a newer request replaces a waiting one. */
    fun scheduleWorkRequest(upTo: Instant) {
        val work = OneTimeWorkRequest.Builder(TelemetryWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("upTo" to upTo.toEpochMilli()))
            .build()
        workScheduler.enqueueUniqueWork("telemetry", ExistingWorkPolicy.REPLACE, work)
    }
}
