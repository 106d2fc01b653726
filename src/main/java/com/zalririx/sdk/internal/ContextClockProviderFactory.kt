package com.zalririx.sdk.internal

import android.content.Context

/**
 * Each call reads the current context and server clock and builds a new HeartbeatScheduler, cast
 * to ClockedProvider.
 */
class ContextClockProviderFactory(
    val module: SdkComponents,
    val contextProvider: ContextProvider2,
    val serverClockProvider: ni.f_2<ServerClock>
) : ni.f_2<ClockedProvider> {

    override fun get(): ClockedProvider {
        val context: Context = contextProvider.get()
        val serverClock = serverClockProvider.get()
        return ni.e_2.c(HeartbeatScheduler(context, serverClock)) as ClockedProvider
    }
}
