package com.zalririx.sdk.internal

import androidx.work.WorkManager

internal class TimerWorkProvider (
    private val module: SdkComponents,
    private val workManagerProvider: ni.f_2<WorkManager>,
    private val beOutTrackingServicePortProvider: ni.f_2<BeOutTrackingServicePort>,
): ni.f_2<TrackingIdleTicker> {
    /**
     * Each call creates a new ticker, but all of them schedule WorkManager work under the same
     * tag.
     */
    override fun get(): TrackingIdleTicker =
        ni.e_2.c(
            WorkerTickerImpl<TimerWorker>(
                workManager = workManagerProvider.get(),
                workTag = "TIMER_WORK_TAG",
                BeOutDiagnosticsReference(beOutTrackingServicePortProvider.get())
            )
        )
}
