package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The monitor that tells the tracking monitors why the journey went tracking-idle. */
internal class TimeSyncProvider(
    private val module: SdkComponents,
    private val serverClockProvider: Provider<ServerClock>,
) : Provider<TrackingIdleMonitor> {
    override fun get(): TrackingIdleMonitor =
        Preconditions.checkNotNullFromProvides(TrackingIdleMonitor(serverClockProvider.get()))
}
