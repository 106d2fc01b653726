/*
 * A dependency provider that builds a new CheckoutWarningMonitor on every get() call. It takes the
 * server clock, activity source, coroutine scope and dispatcher from their providers in that order
 * and passes them to the constructor.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class JourneyTrackerProvider(
    private val module: SdkComponents,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val activityMonitorProvider: dagger.internal.Provider<ActivitySource>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val dispatcherProvider: FeatureProvider,
) : dagger.internal.Provider<CheckoutWarningMonitor> {
    override fun get(): CheckoutWarningMonitor =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            CheckoutWarningMonitor(
                serverClockProvider.get(),
                activityMonitorProvider.get(),
                sdkScopeProvider.get(),
                dispatcherProvider.get(),
            ),
        )
}
