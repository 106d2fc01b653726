package com.zalririx.sdk.internal

import android.os.Handler

internal class ContextHandlerProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2,
    private val handlerProvider: ni.f_2<Handler>
) : ni.f_2<LocationStatusHandler> {
    /**
     * Builds a new AndroidLocationProvider on every call, from the current context and handler.
     */
    public override fun get(): LocationStatusHandler {
        val context = contextProvider.get()
        val handler = handlerProvider.get()
        return ni.e_2.c(
            AndroidLocationProvider(
                context,
                handler,
            ),
        )
    }
}
