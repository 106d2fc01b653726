/*
 * Dagger-style provider that builds a PreferenceStore. Each get call fetches the SharedPreferences
 * and the dispatcher from their providers and wraps them in a new SharedPreferencesStore. Repeated
 * calls therefore return separate store instances.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SharedPreferencesProvider(
    val factory: SdkComponents,
    val preferencesProvider:  Provider<SharedPreferences>,
    val dispatcherProvider: Provider<DispatcherProvider>,
) : Provider<PreferenceStore> {
    override fun get(): PreferenceStore {
        val preferences = preferencesProvider.get()
        val dispatcher = dispatcherProvider.get()
        return Preconditions.checkNotNullFromProvides(SharedPreferencesStore(
            preferences,
            dispatcher,
        ))
    }
}
