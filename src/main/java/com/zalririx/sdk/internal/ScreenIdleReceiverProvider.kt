/*
 * Builds an IdleAnalyticsMonitor from two broadcast-based observers that share the context, SDK
 * scope and event creator taken from the injected providers.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class ScreenIdleReceiverProvider(
    private val module: SdkComponents,
    private val contextProvider: ContextProvider2,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val idleAnalyticsDataEventCreatorProvider: Provider<IdleAnalyticsDataEventCreator>,
) : Provider<IdleAnalyticsMonitor> {

    /**
     * Each call builds two new receivers, one for screen on/off and one for deep and light idle
     * mode. Both feed one idle-analytics monitor, which the monitor registry holds.
     */
    override fun get(): IdleAnalyticsMonitor {
        // Dependencies are fetched from their providers on each get call, so the observers receive
        // whatever instances those providers return at that moment.
        val context = contextProvider.get()
        val sdkScope = sdkScopeProvider.get()
        val idleAnalyticsDataEventCreator = idleAnalyticsDataEventCreatorProvider.get()
        // Listens for the standard Android screen-off and screen-on broadcast actions under the
        // label "screen".
        val screenObserver = BroadcastDeviceStateObserver(
            context,
            sdkScope,
            "screen",
            listOf("android.intent.action.SCREEN_OFF", "android.intent.action.SCREEN_ON"),
            idleAnalyticsDataEventCreator,
        )
        // Uses the Android platform actions for device idle mode changes, labelled "idle".
        val idleObserver = BroadcastDeviceStateObserver(
            context,
            sdkScope,
            "idle",
            listOf(
                "android.os.action.DEVICE_IDLE_MODE_CHANGED",
                "android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED",
            ),
            idleAnalyticsDataEventCreator,
        )
        // Dagger's check throws on null; a freshly constructed monitor always passes it.
        return Preconditions.checkNotNullFromProvides(
            IdleAnalyticsMonitor(listOf(screenObserver, idleObserver))
        )
    }
}
