/*
 * Supplies a location status handler to the dependency graph. Each get pulls a context and a
 * handler from their providers and builds a new AndroidLocationProvider from them.
 */
package com.zalririx.sdk.internal

import android.os.Handler

internal class ContextHandlerProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2,
    private val handlerProvider: dagger.internal.Provider<Handler>
) : dagger.internal.Provider<LocationStatusHandler> {
    public override fun get(): LocationStatusHandler {
        val context = contextProvider.get()
        val handler = handlerProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            AndroidLocationProvider(
                context,
                handler,
            ),
        )
    }
}
