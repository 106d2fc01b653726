/*
 * Builds the active tracker by passing the trackers manager, server clock and tracking monitors to
 * SdkComponents.createActiveTrackerProvider.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The active tracker, whose position monitor reads its background strategy from it. */
internal class ServiceGraphProvider(
    private val module: SdkComponents,
    private val trackersManagerProvider: Provider<*>,
    private val serverClockProvider: Provider<*>,
    private val trackingMonitorsProvider: Provider<*>,
) : Provider<Tracker2> {
    /**
     * All three providers are untyped, so each value is cast here, and one bound to another type
     * fails with ClassCastException when get() runs.
     */
    override fun get(): Tracker2 = Preconditions.checkNotNullFromProvides(
        SdkComponents.createActiveTrackerProvider(
            trackersManagerProvider.get() as TrackersManager,
            serverClockProvider.get() as ServerClock,
            trackingMonitorsProvider.get() as TrackingMonitors,
        )
    )
}
