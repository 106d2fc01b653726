/*
 * This Dagger Provider builds a new CheckInServiceImpl on each get call from the server clock,
 * attempt storage and events adapter providers. Each untyped result is cast to its expected type,
 * so a provider of another type makes get throw ClassCastException.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CheckInServiceProvider(
    private val module: SdkComponents,
    private val serverClockProvider: Provider<*>,
    private val attemptStorageProvider: Provider<*>,
    private val eventsAdapterProvider: DaoProvider,
) : Provider<CheckInService> {

    override fun get(): CheckInService = Preconditions.checkNotNullFromProvides(
        CheckInServiceImpl(
            serverClockProvider.get() as ServerClock,
            attemptStorageProvider.get() as CheckInAttemptStorage,
            eventsAdapterProvider.get() as EventsSqliteAdapter,
        )
    )
}
