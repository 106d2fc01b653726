/*
 * Persists ZalririxSdkParameters as a single JSON string in SharedPreferences. save encodes the
 * parameters and writes them under one key, and load reads that key back and decodes it. Unknown
 * JSON keys are skipped on load, so stored data with extra fields still decodes.
 */
package com.zalririx.sdk.internal.domains

import android.content.SharedPreferences
import kotlinx.serialization.json.Json

/**
 * Keeps the parameters as JSON under one key. Loading before anything was saved is an error.
 */
class SharedPreferencesZalririxSdkParametersStorage(
    private val preferences: SharedPreferences,
) : ZalririxSdkParametersStorage {

    override fun save(parameters: ZalririxSdkParameters) {
        // apply commits to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(KEY, json.encodeToString(ZalririxSdkParameters.serializer(), parameters)).apply()
    }

    override fun load(): ZalririxSdkParameters {
        val stored = checkNotNull(preferences.getString(KEY, null)) { "No SDK parameters saved yet" }
        return json.decodeFromString(ZalririxSdkParameters.serializer(), stored)
    }

    private companion object {
        const val KEY = "zalririx-sdk-parameters"
        val json = Json { ignoreUnknownKeys = true }
    }
}
