/*
 * Assembles the WorkManager-backed flushing scheduler from the lifecycle monitor, the tracker and
 * WorkManager, resolving them on each get().
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

/** Schedules the flushing of the active tracker's events on WorkManager. */
internal class MobileAppRouterProvider(
    private val module: SdkComponents,
    private val lifeCycleMonitorProvider: Provider<*>,
    private val trackerProvider: Provider<*>,
    private val workManagerProvider: Provider<*>,
) : Provider<FlushingScheduler> {
    override fun get(): FlushingScheduler {
        // One WorkManager is fetched and shared by the facade and the holder, so both act on the
        // same instance.
        val workManager = workManagerProvider.get() as WorkManager
        // A null scheduler is rejected here.
        return Preconditions.checkNotNullFromProvides(
            WorkManagerFlushingScheduler(
                WorkManagerFacadeImpl(workManager),
                WorkManagerHolder(workManager),
                lifeCycleMonitorProvider.get() as LifeCycleListener,
                trackerProvider.get() as Tracker2,
            )
        )
    }
}
