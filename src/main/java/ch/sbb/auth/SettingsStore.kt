/*
 * Persists a Settings object as Gson JSON under a single key in the private
 * "swiss-pass-settings-prefs" file and reads it back.
 */
package ch.sbb.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

internal object SettingsStore {

    private const val key = "swiss-pass-login-settings-json"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("swiss-pass-settings-prefs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun loadSettings(context: Context): Settings? {
        val prefs = getPreferences(context)
        val json = prefs.getString(key, null)
        // With nothing stored, the preference lookup gives null, which Gson turns into a null
        // result.
        return Gson().fromJson(json, Settings::class.java)
    }

    @JvmStatic
    fun saveSettings(context: Context, settings: Settings?) {
        val prefs = getPreferences(context)
        val e = prefs.edit()
        e.putString(key, Gson().toJson(settings))
        // apply() writes to disk asynchronously.
        e.apply()
    }
}
