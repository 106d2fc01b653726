package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * Holds the SharedPreferences and a dispatcher provider behind the PreferencesStore contract.
 */
internal class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider
) : PreferencesStore
