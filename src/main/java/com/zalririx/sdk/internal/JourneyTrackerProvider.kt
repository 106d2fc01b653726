package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class JourneyTrackerProvider(
    private val module: SdkComponents,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val activityMonitorProvider: dagger.internal.Provider<SdkMarkerC>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val dispatcherProvider: FeatureProvider,
) : dagger.internal.Provider<TimeoutDurationsHolder> {
    /**
     * Each call reads the server clock, activity monitor, scope and dispatcher providers again, in
     * that order, and builds a new holder from them.
     */
    override fun get(): TimeoutDurationsHolder =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            TimeoutDurationsHolderImpl(
                serverClockProvider.get(),
                activityMonitorProvider.get(),
                sdkScopeProvider.get(),
                dispatcherProvider.get(),
            ),
        )
}
