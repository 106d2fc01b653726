/*
 * Dagger provider that creates a new Handler on the provided Context's main looper on every get()
 * call, so work posted to it runs on the main thread.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.os.Handler

class HandlerProvider(
    private val module: FeatureModule,
    private val contextProvider: ContextProvider2,
) : dagger.internal.Provider<Handler> {
    override fun get(): Handler {
        val context = contextProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(Handler(context.mainLooper))
    }
}
