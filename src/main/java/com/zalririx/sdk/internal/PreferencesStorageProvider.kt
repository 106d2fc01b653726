/*
 * Dagger-style provider that builds the SDK parameter storage on top of the SharedPreferences
 * supplied by another provider.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage
import com.zalririx.sdk.internal.domains.SharedPreferencesZalririxSdkParametersStorage
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class PreferencesStorageProvider(
    private val module: SdkComponents,
    private val preferencesProvider: Provider<SharedPreferences>
) : Provider<ZalririxSdkParametersStorage>  {

    override fun get(): ZalririxSdkParametersStorage {
        val sharedPreferences: SharedPreferences = preferencesProvider.get()
        // Each get call fetches the preferences again and wraps them in a new storage object;
        // nothing is cached here.
        return Preconditions.checkNotNullFromProvides(SharedPreferencesZalririxSdkParametersStorage(sharedPreferences))
    }
}
