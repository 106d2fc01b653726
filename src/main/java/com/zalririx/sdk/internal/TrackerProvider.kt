/*
 * Supplies a TrackerActiveMonitor, constructing a new one on each get() call. The monitor is built
 * from the tracker HTTP adapter, the lifecycle listener and the SDK coroutine scope, each fetched
 * from its provider, and the result goes through Dagger's not-null check.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TrackerProvider(
    private val module: SdkComponents,
    private val trackerHttpAdapterProvider: ApiServiceProvider,
    private val lifeCycleMonitorProvider: dagger.internal.Provider<LifeCycleListener>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>
) : dagger.internal.Provider<TrackerActiveMonitor> {
    override fun get(): TrackerActiveMonitor = dagger.internal.Preconditions.checkNotNullFromProvides(
        TrackerActiveMonitor(
            trackerHttpAdapterProvider.get(),
            lifeCycleMonitorProvider.get(),
            sdkScopeProvider.get()
        )
    )
}
