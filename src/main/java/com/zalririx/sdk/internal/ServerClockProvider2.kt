/*
 * Dagger-style provider that builds a ServerClockInterceptor around the ServerClock obtained from
 * the injected ServerClock provider, passing the result through checkNotNullFromProvides.
 */
package com.zalririx.sdk.internal

internal class ServerClockProvider2(private val module: SdkComponents, private val serverClockProvider: dagger.internal.Provider<ServerClock>) : dagger.internal.Provider<ServerClockInterceptor> {
    /**
     * Each call reads serverClockProvider again and wraps a new ServerClockInterceptor.
     */
    override fun get(): ServerClockInterceptor {
        val serverClock: ServerClock = serverClockProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            ServerClockInterceptor(serverClock)
        )
    }
}
