package com.zalririx.sdk.internal

internal class ServerClockProvider2(private val module: SdkComponents, private val serverClockProvider: ni.f_2<ServerClock>) : ni.f_2<ClockSource> {
    /**
     * Each call reads serverClockProvider again and wraps a new ServerClockHolder.
     */
    override fun get(): ClockSource {
        val serverClock: ServerClock = serverClockProvider.get()
        return ni.e_2.c(
            ServerClockHolder(serverClock)
        )
    }
}
