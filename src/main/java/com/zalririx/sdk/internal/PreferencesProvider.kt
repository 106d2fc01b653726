package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class PreferencesProvider(private val module: SdkComponents, private val preferencesProvider: Provider<Any?>) : Provider<Any?> {
    override fun get(): Any? {
        // The upstream provider must yield SharedPreferences, or this cast throws.
        val preferences = preferencesProvider.get() as SharedPreferences
        return Preconditions.checkNotNullFromProvides(SharedPreferencesDeviceIdRepository(preferences))
    }
}
