/*
 * Builds a DeviceIdRepository backed by the SharedPreferences from its provider. Each get() makes
 * a new SharedPreferencesDeviceIdRepository, and Dagger's null check throws rather than returning
 * null.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class PreferencesProvider(private val module: SdkComponents, private val preferencesProvider: Provider<SharedPreferences>) : Provider<DeviceIdRepository> {
    override fun get(): DeviceIdRepository {
        val preferences = preferencesProvider.get()
        return Preconditions.checkNotNullFromProvides(SharedPreferencesDeviceIdRepository(preferences))
    }
}
