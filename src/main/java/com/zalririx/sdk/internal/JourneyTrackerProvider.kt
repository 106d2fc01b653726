package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class JourneyTrackerProvider(
    private val module: SdkComponents,
    private val serverClockProvider: ni.f_2<ServerClock>,
    private val activityMonitorProvider: ni.f_2<SdkMarkerC>,
    private val sdkScopeProvider: ni.f_2<CoroutineScope>,
    private val dispatcherProvider: FeatureProvider,
) : ni.f_2<TimeoutDurationsHolder> {
    /**
     * Each call reads the server clock, activity monitor, scope and dispatcher providers again, in
     * that order, and builds a new holder from them.
     */
    override fun get(): TimeoutDurationsHolder =
        ni.e_2.c(
            TimeoutDurationsHolderImpl(
                serverClockProvider.get(),
                activityMonitorProvider.get(),
                sdkScopeProvider.get(),
                dispatcherProvider.get(),
            ),
        )
}
