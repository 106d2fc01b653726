package com.zalririx.sdk.internal

import android.content.Context
import ni.e_2
import ni.f_2

internal class SdkComponentFactory(
    val module: SdkComponents,
    val contextProvider: ContextProvider2,
    val serverClockProvider: f_2<*>
) : f_2<SdkMarkerD1> {
    /**
     * Each call builds a new ClockInfoMonitor. The casts throw if the providers return other
     * types.
     */
    override fun get(): SdkMarkerD1 =
        e_2.c(
            ClockInfoMonitor(
                contextProvider.get() as Context,
                serverClockProvider.get() as ServerClock,
                ClockInfoSource()
            )
        ) as SdkMarkerD1
}
