/*
 * Provides the SdkMarkerD1 binding as a new ClockInfoMonitor built from the context, the server
 * clock and a fresh TimezoneProvider, checked non-null by Dagger, with a new instance per get.
 */
package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class SdkComponentFactory(
    val module: SdkComponents,
    val contextProvider: ContextProvider2,
    val serverClockProvider: f_2<*>
) : f_2<SdkMarkerD1> {
    override fun get(): SdkMarkerD1 =
        e_2.checkNotNullFromProvides(
            ClockInfoMonitor(
                contextProvider.get() as Context,
                serverClockProvider.get() as ServerClock,
                TimezoneProvider()
            )
        ) as SdkMarkerD1
}
