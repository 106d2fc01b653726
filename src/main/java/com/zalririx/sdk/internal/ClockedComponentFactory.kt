/*
 * Provides a ClockedComponent built from the current server clock and context, casting both
 * provider results and passing the new object through Dagger's non-null provides check on every
 * get.
 */
package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2

internal class ClockedComponentFactory(
    val module: SdkComponents,
    val serverClockProvider: f_2<*>,
    val contextProvider: ContextProvider2
) : f_2<ClockedComponent> {
    override fun get(): ClockedComponent =
        e_2.checkNotNullFromProvides(
            ClockedComponent(
                serverClockProvider.get() as ServerClock,
                contextProvider.get() as Context
            )
        ) as ClockedComponent
}
