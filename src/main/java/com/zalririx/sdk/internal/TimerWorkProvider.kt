/*
 * Each get supplies a new WorkerTickerImpl that schedules through WorkManager under a fixed work
 * tag and wraps the tracking service port in a diagnostics reference.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager

internal class TimerWorkProvider (
    private val module: SdkComponents,
    private val workManagerProvider: dagger.internal.Provider<WorkManager>,
    private val beOutTrackingServicePortProvider: dagger.internal.Provider<BeOutTrackingServicePort>,
): dagger.internal.Provider<TrackingIdleTicker> {
    override fun get(): TrackingIdleTicker =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            WorkerTickerImpl(
                workManager = workManagerProvider.get(),
                workTag = "TIMER_WORK_TAG",
                BeOutDiagnosticsReference(beOutTrackingServicePortProvider.get())
            )
        )
}
