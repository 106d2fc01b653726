package com.zalririx.sdk.internal

import android.content.Context
import ni.e_2
import ni.f_2

internal class ClockedComponentFactory(
    val module: SdkComponents,
    val serverClockProvider: f_2<*>,
    val contextProvider: ContextProvider2
) : f_2<ClockedComponent> {
    /**
     * Each call builds a new ClockedComponent. The casts throw if the providers return other
     * types.
     */
    override fun get(): ClockedComponent =
        e_2.c(
            ClockedComponent(
                serverClockProvider.get() as ServerClock,
                contextProvider.get() as Context
            )
        ) as ClockedComponent
}
