package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ContextProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider2
) : Provider<SettingsChangeObserver> {
    /**
     * Each call returns a new SettingsReceiverRegistrar built from the provided Context as the
     * SettingsChangeObserver.
     */
    override fun get(): SettingsChangeObserver {
        val context: Context = contextProvider.get()

        return Preconditions.checkNotNullFromProvides<SettingsChangeObserver>(SettingsReceiverRegistrar(context))
    }
}
