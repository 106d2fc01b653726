/*
 * Stores every key-value pair in one private shared-preferences file and wraps each read and write
 * in runCatching, so a failing call comes back as a failed Result instead of throwing. Reads give
 * the passed default when the key is absent.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's [KeyValueStore]: the values live in the application's shared preferences, so they
 * outlast the process.
 */
class PreferencesRepository(context: Context) : KeyValueStore {
    /**
     * All getters read this one file, so reading a key with a getter of another type throws
     * ClassCastException, which runCatching turns into a failure.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    override suspend fun getString(key: String, defaultValue: String?): Result<String?> =
        runCatching { preferences.getString(key, defaultValue) }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * success means the change is visible to later reads, not that it is on disk.
     */
    override suspend fun setString(key: String, value: String): Result<Unit> =
        runCatching { preferences.edit().putString(key, value).apply() }

    override suspend fun getBoolean(key: String, default: Boolean): Result<Boolean> =
        runCatching { preferences.getBoolean(key, default) }

    override suspend fun setBoolean(key: String, value: Boolean): Result<Unit> =
        runCatching { preferences.edit().putBoolean(key, value).apply() }

    override suspend fun getInt(key: String, defaultValue: Int): Result<Int> =
        runCatching { preferences.getInt(key, defaultValue) }

    override suspend fun setInt(key: String, value: Int): Result<Unit> =
        runCatching { preferences.edit().putInt(key, value).apply() }

    override suspend fun remove(key: String): Result<Unit> =
        runCatching { preferences.edit().remove(key).apply() }
}
