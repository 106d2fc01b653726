package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The registry of the tracking monitors (activity, connectivity, position, power, lifecycle,
 * clock info, tracking idle, Bluetooth status and the rest), each registered under its own type.
 */
@Suppress("LongParameterList")
internal class RouteProviderFactory(
    private val module: SdkComponents,
    private vararg val monitorProviders: Provider<*>,
) : Provider<TrackingMonitors> {
    override fun get(): TrackingMonitors = Preconditions.checkNotNullFromProvides(
        MonitorRegistry().apply {
            monitorProviders.forEach { register(it.get() as Monitor<*>) }
        }
    )
}
