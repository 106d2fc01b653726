/*
 * A graph provider that builds a ConnectivityMonitor from the connectivity broadcasts, the server
 * clock and the state-change listener.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The connectivity monitor, fed by the network broadcasts of [connectivityProvider]. */
internal class FareRepositoryProvider(
    private val module: SdkComponents,
    private val connectivityProvider: Provider<ConnectivityMonitor2>,
    private val serverClockProvider: Provider<ServerClock>,
    private val stateChangeEventListenerProvider: Provider<(Any) -> Unit>,
) : Provider<ConnectivityMonitor> {
    /**
     * Each call builds a new monitor and draws all three arguments from their providers, in
     * constructor order.
     */
    override fun get(): ConnectivityMonitor = Preconditions.checkNotNullFromProvides(
        ConnectivityMonitor(
            connectivityProvider.get(),
            serverClockProvider.get(),
            stateChangeEventListenerProvider.get(),
        )
    )
}
