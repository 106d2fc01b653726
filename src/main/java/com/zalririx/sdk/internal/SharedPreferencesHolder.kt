package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * Owns the SDK's preferences file, which the token, device id and parameter storages read and write.
 */
internal interface SharedPreferencesHolder {
    val preferences: SharedPreferences
}
