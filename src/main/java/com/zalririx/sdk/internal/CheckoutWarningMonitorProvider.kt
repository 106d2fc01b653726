/*
 * Each get builds a new monitor from the current values of the four providers, passed in
 * constructor order: server clock, activity forwarder, SDK scope, dispatcher provider.
 * checkNotNullFromProvides rejects a null result.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** The monitor that warns of a forgotten check-out from the detected activities. */
internal class CheckoutWarningMonitorProvider(
    private val module: SdkComponents,
    private val serverClockProvider: Provider<ServerClock>,
    private val activityMonitorProvider: Provider<ActivityEventForwarder>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
) : Provider<CheckoutWarningMonitor> {
    override fun get(): CheckoutWarningMonitor = Preconditions.checkNotNullFromProvides(
        CheckoutWarningMonitor(
            serverClockProvider.get(),
            activityMonitorProvider.get(),
            sdkScopeProvider.get(),
            dispatcherProvider.get(),
        )
    )
}
