/*
 * Dagger-style provider that builds a new HeartbeatScheduler from the current context and server
 * clock on every get() call, and returns it as the ClockedProvider alias.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ContextClockProviderFactory(
    val module: SdkComponents,
    val contextProvider: ContextProvider2,
    val serverClockProvider: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<ClockedProvider> {

    override fun get(): ClockedProvider {
        val context: Context = contextProvider.get()
        val serverClock = serverClockProvider.get()
        // checkNotNullFromProvides throws a NullPointerException on null; here it receives a newly
        // constructed object.
        return dagger.internal.Preconditions.checkNotNullFromProvides(HeartbeatScheduler(context, serverClock)) as ClockedProvider
    }
}

/** The heartbeat scheduler under the name the SDK's component provider asks for. */
internal typealias ClockedProvider = HeartbeatSchedulerApi
