package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TrackerProvider(
    private val module: SdkComponents,
    private val trackerHttpAdapterProvider: ApiServiceProvider,
    private val lifeCycleMonitorProvider: ni.f_2<LifeCycleListener>,
    private val sdkScopeProvider: ni.f_2<CoroutineScope>
) : ni.f_2<TrackerActiveMonitor> {
    /**
     * Each get() builds a new TrackerActiveMonitor. Its arguments resolve in order: HTTP adapter,
     * lifecycle listener, then scope.
     */
    override fun get(): TrackerActiveMonitor = ni.e_2.c(
        TrackerActiveMonitor(
            trackerHttpAdapterProvider.get(),
            lifeCycleMonitorProvider.get(),
            sdkScopeProvider.get()
        )
    )
}
