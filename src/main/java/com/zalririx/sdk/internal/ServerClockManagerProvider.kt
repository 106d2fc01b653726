package com.zalririx.sdk.internal

class ServerClockManagerProvider(
    private val module: SdkComponents,
    private val serverClockProvider: ni.f_2<ServerClock>,
    private val androidManagerProvider: ni.f_2<DeviceStateChecker>
) : ni.f_2<ServerClockManager> {

    /**
     * Builds a new manager on each call from whatever both providers return.
     */
    override fun get(): ServerClockManager {
        val serverClock = serverClockProvider.get()
        val androidManager = androidManagerProvider.get()
        return ServerClockManager(serverClock, androidManager)
    }
}
