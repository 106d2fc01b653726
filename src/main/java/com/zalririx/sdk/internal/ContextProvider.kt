package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Preconditions
import javax.inject.Provider

class ContextProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2
) : Provider<LifecycleObserver> {
    /**
     * Each call returns a new SettingsReceiverRegistrar built from the provided Context as the
     * LifecycleObserver.
     */
    override fun get(): LifecycleObserver {
        val context: Context = contextProvider.get()

        return Preconditions.checkNotNullFromProvides<LifecycleObserver>(SettingsReceiverRegistrar(context))
    }
}
