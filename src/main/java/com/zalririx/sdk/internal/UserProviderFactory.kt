package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The SDK's server clock; it learns the server's time from the info call of the info adapter.
 */
internal class UserProviderFactory(
    private val module: SdkComponents,
    private val infoHttpAdapterProvider: Provider<*>,
) : Provider<ServerClock> {
    override fun get(): ServerClock {
        val infoHttpAdapter = infoHttpAdapterProvider.get() as InfoHttpAdapter
        return Preconditions.checkNotNullFromProvides(
            ServerClockImpl { serverClock -> infoHttpAdapter.getInfo(GetInfoCallback(serverClock)) }
        )
    }
}
