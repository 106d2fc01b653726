package com.zalririx.sdk.internal

internal class ServerClockProvider2(private val module: SdkComponents, private val serverClockProvider: dagger.internal.Provider<ServerClock>) : dagger.internal.Provider<ClockSource> {
    /**
     * Each call reads serverClockProvider again and wraps a new ServerClockHolder.
     */
    override fun get(): ClockSource {
        val serverClock: ServerClock = serverClockProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            ServerClockHolder(serverClock)
        )
    }
}
