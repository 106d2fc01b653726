/*
 * Dagger-style provider that, on each get, pulls a server clock and a device state checker from
 * their providers and returns a new IdleAnalyticsDataEventCreator built from them.
 */
package com.zalririx.sdk.internal

internal class ServerClockManagerProvider(
    private val module: SdkComponents,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
    private val androidManagerProvider: dagger.internal.Provider<DeviceStateChecker>
) : dagger.internal.Provider<IdleAnalyticsDataEventCreator> {

    override fun get(): IdleAnalyticsDataEventCreator {
        val serverClock = serverClockProvider.get()
        val androidManager = androidManagerProvider.get()
        return IdleAnalyticsDataEventCreator(serverClock, androidManager)
    }
}
