package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * Holds the SharedPreferences and a dispatcher provider behind the PreferenceStore contract.
 */
internal class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider
) : PreferenceStore {
    override suspend fun clearMotionDataVersion(): Boolean = ClearMotionDataVersionCoroutine(this).run()
}
